/*
 * Base type for WLangage values and for objects that only carry one. Conversions, compare and the
 * default operators forward to the object returned by getValeur, through a guard that reports a
 * read error when there is no separate value. Classes that hold a value override these methods
 * directly. Every setValeur overload for a primitive wraps it in a WLangage value and calls
 * setValeur(WDObjet), so a subclass that overrides only that one still accepts every primitive.
 * All type tests answer false here, and each value class turns on its own.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.math.BigDecimal;

/**
 * Classe de base de toutes les valeurs WLangage : variables, champs, fenêtres, connexions, sources de données...
 * <br>Un objet qui n'est pas lui-même une valeur (champ, connexion...) présente sa valeur par {@link #getValeur()} :
 * les conversions et les opérateurs de cette classe passent par elle. Les propriétés qu'un objet n'a pas déclenchent
 * l'erreur "propriété interdite".
 */
public abstract class WDObjet implements Cloneable
{
	/**
	 * Renvoie la valeur de l'objet (l'objet lui-même pour une valeur simple).
	 */
	public WDObjet getValeur()
	{
		return this;
	}

	// Valeur à lire pour une conversion ou un opérateur : erreur si l'objet n'a pas de valeur propre
	private WDObjet valeurLue()
	{
		final WDObjet valeur = getValeur();
		// Without this guard, a class that neither overrides a conversion nor supplies another
		// value would call itself forever. The guard turns that case into the read error for
		// "Valeur".
		if (valeur == this || valeur == null)
		{
			WDErreurManager.throwError(getMessageLecturePropieteInterdite("Valeur"));
		}
		return valeur;
	}

	/**
	 * Déclenche l'erreur d'accès à une propriété que l'objet n'a pas.
	 */
	protected final void erreurProprieteInterdite(String sPropriete)
	{
		WDErreurManager.throwError(getMessageAccesPropieteInterdite(sPropriete));
	}

	/**
	 * Déclenche l'erreur d'une opération entre deux types incompatibles.
	 */
	protected final void erreurTypesIncompatibles(WDObjet autre)
	{
		WDErreurManager.throwErrorArgs(getNomType(), autre.getNomType());
	}

	/**
	 * Renvoie le message d'accès interdit à une propriété
	 */
	public String getMessageAccesPropieteInterdite(String sPropriete)
	{
		return Base64.joinArgs(sPropriete, getNomType());
	}

	/**
	 * Renvoie le message d'accès interdit en lecture
	 */
	public String getMessageLecturePropieteInterdite(String sPropriete)
	{
		return Base64.joinArgs(sPropriete, getNomType());
	}

	public String getString()
	{
		return valeurLue().getString();
	}

	public int getInt()
	{
		return valeurLue().getInt();
	}

	public long getLong()
	{
		return valeurLue().getLong();
	}

	public double getDouble()
	{
		return valeurLue().getDouble();
	}

	public boolean getBoolean()
	{
		return valeurLue().getBoolean();
	}

	public BigDecimal getMonetaire()
	{
		return valeurLue().getMonetaire();
	}

	public long getDuree()
	{
		return valeurLue().getDuree();
	}

	/**
	 * @return la date au format AAAAMMJJ
	 */
	public String getDate()
	{
		return valeurLue().getDate();
	}

	public String getHeure()
	{
		return valeurLue().getHeure();
	}

	public String getDateHeure()
	{
		return valeurLue().getDateHeure();
	}

	/**
	 * @return le contenu binaire de la valeur
	 */
	public byte[] getDonneeBinaire()
	{
		// The text is turned into bytes with Converter's default encoding, so any value whose
		// getString works has a binary form.
		return Converter.stringToDefaultBytes(getString());
	}

	/**
	 * @return le code du type WLangage (0 pour un objet sans type de valeur)
	 */
	public int getTypeVar()
	{
		return 0;
	}

	public String getNomType()
	{
		// The name is derived from the type code through Converter, so a subclass only needs to
		// override getTypeVar.
		return Converter.getErrorMessage(getTypeVar());
	}

	public String getTypeXMLPourSerialisation()
	{
		return getNomType();
	}

	/**
	 * Renvoie une copie de l'objet.
	 */
	public WDObjet getClone()
	{
		try
		{
			// Object.clone copies fields one by one, so any objects they reference are shared with
			// the copy, and classes holding mutable parts (WDDateHeure) override this method.
			// Because WDObjet implements Cloneable, Object.clone itself does not throw
			// CloneNotSupportedException here.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			WDErreurManager.handleException(e);
			return null;
		}
	}

	/**
	 * @return l'objet dans le type demandé, ou null s'il n'est pas de ce type
	 */
	public <T> T checkType(Class<T> classe)
	{
		// Lets a caller test and cast in one step: checkType(WDHeure.class) on a WDDuree gives
		// null.
		return classe.isInstance(this) ? classe.cast(this) : null;
	}

	/**
	 * Compare l'objet à un autre : négatif, nul ou positif.
	 */
	protected double compare(WDObjet autre)
	{
		// This default applies when the object is not itself a value: it compares through the
		// object's value.
		return valeurLue().compare(autre);
	}

	protected WDChaine creerWDChaineFromString(String sValeur)
	{
		// The operators call this on the string operand, so a string subclass can choose which
		// string class a concatenation produces.
		return new WDChaine(sValeur);
	}

	public void razVariable()
	{
	}

	public void release()
	{
	}

	public boolean isBooleen()
	{
		return false;
	}

	public boolean isChaine()
	{
		return false;
	}

	public boolean isChamp()
	{
		return false;
	}

	public boolean isConnexion()
	{
		return false;
	}

	public boolean isDate()
	{
		return false;
	}

	public boolean isHeure()
	{
		return false;
	}

	public boolean isDuree()
	{
		return false;
	}

	public boolean isDateHeure()
	{
		return false;
	}

	public boolean isDecimal()
	{
		return false;
	}

	public boolean isEntier()
	{
		return false;
	}

	public boolean isMemoBinaire()
	{
		return false;
	}

	public boolean isMonetaire()
	{
		return false;
	}

	public boolean isNull()
	{
		return false;
	}

	public boolean isNumerique()
	{
		return false;
	}

	public boolean isObjetAPCode()
	{
		return false;
	}

	public boolean isReel()
	{
		return false;
	}

	public boolean isRubrique()
	{
		return false;
	}

	public boolean isSourceDonnees()
	{
		return false;
	}

	public boolean isTableauAssociatif()
	{
		return false;
	}

	public void setValeur(WDObjet valeur)
	{
		// This is the default for objects that cannot take a value, and value classes override it.
		erreurProprieteInterdite("Valeur");
	}

	public void setValeur(String valeur)
	{
		// A subclass that redefines this String overload (WDHeure, WDDateHeure) parses the text
		// instead of wrapping it.
		setValeur(new WDChaine(valeur));
	}

	public void setValeur(int valeur)
	{
		// An int becomes a WDEntier and a long becomes a WDEntier8, so the overload the Java
		// compiler picks decides the WLangage type.
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(long valeur)
	{
		setValeur(new WDEntier8(valeur));
	}

	public void setValeur(double valeur)
	{
		setValeur(new WDReel(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	public void setLibelle(String sLibelle)
	{
		erreurProprieteInterdite("Libelle");
	}

	public void setEtat(int nEtat)
	{
		erreurProprieteInterdite("Etat");
	}

	public void setVisible(boolean bVisible)
	{
		erreurProprieteInterdite("Visible");
	}

	public void setSource(String sSource)
	{
		erreurProprieteInterdite("Source");
	}

	public void setProvider(String sProvider)
	{
		erreurProprieteInterdite("Provider");
	}

	public void setUtilisateur(String sUtilisateur)
	{
		erreurProprieteInterdite("Utilisateur");
	}

	public void setMotDePasse(WDObjet motDePasse)
	{
		erreurProprieteInterdite("MotDePasse");
	}

	public void setServeur(String sServeur)
	{
		erreurProprieteInterdite("Serveur");
	}

	public void setBaseDeDonnees(String sBaseDeDonnees)
	{
		erreurProprieteInterdite("BaseDeDonnees");
	}

	public void setAcces(int nAcces)
	{
		erreurProprieteInterdite("Acces");
	}

	/**
	 * Accès à un élément par son indice (tableau, ligne de zone répétée...).
	 */
	public WDObjet get(WDObjet indice)
	{
		// The index text is reported as the name of the missing property.
		erreurProprieteInterdite(indice.getString());
		return null;
	}

	/**
	 * Accès à un élément par son nom (attribut, rubrique...).
	 */
	public WDObjet get(String sNom)
	{
		erreurProprieteInterdite(sNom);
		return null;
	}

	public boolean opEgal(int valeur)
	{
		// Objects that are not values compare through their value, and WDOperand redefines these
		// methods.
		return valeurLue().opEgal(valeur);
	}

	public boolean opEgal(boolean valeur)
	{
		return valeurLue().opEgal(valeur);
	}

	public boolean opSup(WDObjet autre)
	{
		return valeurLue().opSup(autre);
	}

	public WDOperand opPlus(WDObjet autre)
	{
		return valeurLue().opPlus(autre);
	}

	/**
	 * Incrémente la valeur de l'objet.
	 */
	public WDOperand opInc()
	{
		// Only objects that are not a WDOperand reach this, since WDOperand overrides opInc. The
		// value is increased through its own opPlus and written back with setValeur, so on an
		// object carrying a value the change lands in that value. The method returns the new
		// value, not this.
		final WDOperand resultat = valeurLue().opPlus(new WDEntier(1));
		setValeur(resultat);
		return resultat;
	}

	/**
	 * Décrémente la valeur de l'objet.
	 */
	public WDOperand opDec()
	{
		// Follows the same path as opInc, with -1.
		final WDOperand resultat = valeurLue().opPlus(new WDEntier(-1));
		setValeur(resultat);
		return resultat;
	}
}
