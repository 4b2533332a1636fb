/*
 * Mutable single-value box; getValue returns null until setValue stores something.
 */
package fr.pcsoft.wdjava.framework.util;

public class ValueHolder<T> {
   Object[] slot=new Object[1];
   @SuppressWarnings("unchecked")
   public T getValue(){
       return (T)slot[0];
   }
   public void setValue( T valeur ){
       slot[0]=valeur;
   }
}
