/*
 * Extends WDContexte.PCode with an object value and a string value, reached through static
 * accessors that take the instance as an argument. Each setter returns the value it stored, so an
 * assignment can be used inside an expression. release drops the object reference but keeps the
 * string.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;

class PCodeWithValue extends WDContexte.PCode {
    private WDObjet valeur;
    private String valeurChaine;

    public PCodeWithValue(int i, ChampListeHost champListeHost) {
        super(i, champListeHost);
        // Starts with no object and an empty string, so getValeurChaine gives a non-null result
        // until setValeurChaine stores null.
        this.valeur = null;
        this.valeurChaine = "";
    }

    static WDObjet getValeur(PCodeWithValue pcode) {
        return pcode.valeur;
    }

    static WDObjet setValeur(PCodeWithValue pcode, WDObjet valeur) {
        pcode.valeur = valeur;
        return valeur;
    }

    static String setValeurChaine(PCodeWithValue pcode, String valeurChaine) {
        pcode.valeurChaine = valeurChaine;
        return valeurChaine;
    }

    static String getValeurChaine(PCodeWithValue pcode) {
        return pcode.valeurChaine;
    }

    @Override
    public void release() {
        super.release();
        // Only the object value is cleared, after the parent has released its own state.
        this.valeur = null;
    }
}
