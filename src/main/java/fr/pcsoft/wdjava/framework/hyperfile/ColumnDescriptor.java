/*
 * Describes one field of a data file and holds its value in the current record. The owning
 * HFDataSource sets the field's position, loads read values through setValeurLue, clears the field
 * with raz or setNull, and asks getValeurSql for the value to write. The HF type code decides
 * every conversion: integer codes give WDEntier8 and Long, real codes give WDReel and Double,
 * binary codes give bytes, and all other codes give text. The null flag is kept apart from the
 * value, which then holds the type's default, so getValeur never returns null. Saved positions
 * copy both into Liens, keyed by the position identifier.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rubrique d'un fichier de données : sa description (type HF, taille, clé...) telle que l'analyse la donne, et sa
 * valeur dans l'enregistrement en cours du fichier.<br>
 * La rubrique se lit et s'affecte comme une variable : sa valeur est celle de l'enregistrement en cours.
 */
public class ColumnDescriptor extends WDDataAccess implements ConfigSink, Cloneable
{
	private String name;
	private HFDataSource owner = null;
	/**
	 * Position of this field's value in each read row, assigned by HFDataSource.addColumn.
	 */
	private int index = 0;
	/** Type HF de la rubrique (code des types de l'analyse). */
	private int type = 0;
	private int size = 0;
	private int precision = 0;
	private String mask = "";
	private boolean nullable = true;
	/** Rubrique clé (l'analyse donne son drapeau) et clé unique (tous les drapeaux). */
	private boolean key = false;
	private boolean unique = false;
	/** Composantes d'une clé composée : nom de la rubrique composante, et son drapeau. */
	private LinkedHashMap<String, Boolean> components = new LinkedHashMap<String, Boolean>();
	/** Valeurs de la rubrique mémorisées par les positions sauvegardées de son fichier. */
	private Liens links = null;

	private WDObjet valeur = null;
	/**
	 * Kept apart from valeur: a null field still holds its default value, so getValeur answers
	 * even when isNull is true.
	 */
	private boolean valeurNulle = false;

	/**
	 * Valeurs d'une rubrique mémorisées par position sauvegardée (identifiant de la position).
	 */
	public static class Liens
	{
		private final HashMap<Integer, WDObjet> valeurs = new HashMap<Integer, WDObjet>();
		/**
		 * Ids whose saved state was null; needed because the saved value itself is the default and
		 * not null.
		 */
		private final HashSet<Integer> nulles = new HashSet<Integer>();

		/**
		 * Drops both the value and the null mark, so a later restore with this id finds nothing
		 * and leaves the field unchanged.
		 */
		public void removeLink(Integer p_id)
		{
			valeurs.remove(p_id);
			nulles.remove(p_id);
		}

		WDObjet get(Integer p_id)
		{
			return valeurs.get(p_id);
		}
	}

	public ColumnDescriptor(String p_name)
	{
		super();
		this.name = p_name;
	}

	public String getName()
	{
		return name;
	}

	public HFDataSource getOwner()
	{
		return owner;
	}

	/**
	 * @return la position de la rubrique dans son fichier (0 pour le numéro d'enregistrement)
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * Package-private, so only the data file sets it; it pairs the owner with the index at which
	 * this field sits in every row.
	 */
	final void setOwner(HFDataSource p_owner, int p_index)
	{
		this.owner = p_owner;
		this.index = p_index;
	}

	public int getType()
	{
		return type;
	}

	public int getSize()
	{
		return size;
	}

	public void setType(int p_type)
	{
		this.type = p_type;
	}

	public void setSize(int p_size)
	{
		this.size = p_size;
	}

	public void setPrecision(int p_precision)
	{
		this.precision = p_precision;
	}

	public void setMask(String p_mask)
	{
		this.mask = p_mask;
	}

	public void setNullable(boolean p_bNullable)
	{
		this.nullable = p_bNullable;
	}

	public void setKey(boolean p_bKey)
	{
		this.key = p_bKey;
	}

	public void setUnique(boolean p_bUnique)
	{
		this.unique = p_bUnique;
		// Unique implies key: true sets key as well, while false leaves key as it was.
		this.key |= p_bUnique;
	}

	public void addComponent(String p_composante, boolean p_bFlag)
	{
		// The LinkedHashMap keeps insertion order, which is the order used to concatenate and sort
		// the components; adding a name again replaces its flag without moving it.
		components.put(p_composante, Boolean.valueOf(p_bFlag));
	}

	/**
	 * @return true pour une clé composée : elle n'a pas de colonne propre, elle est faite de ses composantes
	 */
	public boolean isComposite()
	{
		return !components.isEmpty();
	}

	public Map<String, Boolean> getComponents()
	{
		return components;
	}

	public boolean isKey()
	{
		return key;
	}

	public boolean isUnique()
	{
		return unique;
	}

	public boolean isIndexed()
	{
		// A composite key counts as indexed even when its own key flag is false.
		return key || isComposite();
	}

	/**
	 * @return 1 pour une clé unique, 2 pour une clé avec doublons, 0 si la rubrique n'est pas une clé
	 */
	public int getDirection()
	{
		// Unique wins: a unique field returns 1 whatever the key flag says.
		return unique ? 1 : (key ? 2 : 0);
	}

	/**
	 * @return true pour un identifiant automatique (types 24 et 38)
	 */
	public boolean isAutoIncrement()
	{
		return type == 24 || type == 38;
	}

	/**
	 * @return true pour la clé primaire de la table : l'identifiant automatique
	 */
	public boolean isPrimaryKey()
	{
		return isAutoIncrement();
	}

	public boolean isNullable()
	{
		return nullable;
	}

	/**
	 * @return true pour un mémo texte (29) ou binaire (30)
	 */
	public boolean isMemo()
	{
		return type == 29 || type == 30;
	}

	/**
	 * Type codes whose values are handled as 64-bit integers (WDEntier8, Long).
	 */
	private boolean isTypeEntier()
	{
		switch (type)
		{
			case 3:
			case 4:
			case 5:
			case 9:
			case 24:
			case 25:
			case 26:
			case 27:
			case 36:
			case 37:
			case 38:
				return true;
			default:
				return false;
		}
	}

	private boolean isTypeReel()
	{
		return type == 6 || type == 7 || type == 41 || type == 100;
	}

	private boolean isTypeBinaire()
	{
		return type == 28 || type == 30;
	}

	/**
	 * @return la valeur par défaut de la rubrique (celle d'une rubrique remise à zéro), null pour une rubrique
	 *         binaire
	 */
	public Object getDefaultValue()
	{
		// Integer codes default to 0L and real codes to 0.0; for example, type 6 gives 0.0 and
		// type 28 gives null.
		if (isTypeEntier())
		{
			return Long.valueOf(0L);
		}
		if (isTypeReel())
		{
			return Double.valueOf(0.0);
		}
		return isTypeBinaire() ? null : "";
	}

	public boolean hasDefault()
	{
		return getDefaultValue() != null;
	}

	public Liens getLinks()
	{
		return links;
	}

	@Override
	public boolean isRubrique()
	{
		return true;
	}

	/**
	 * @return la valeur de la rubrique dans l'enregistrement en cours
	 */
	@Override
	public WDObjet getValeur()
	{
		// Created lazily from the default; a binary field's default is null, which creerValeur
		// turns into an empty WDChaine.
		if (valeur == null)
		{
			valeur = creerValeur(getDefaultValue());
		}
		return valeur;
	}

	/**
	 * Affecte la rubrique dans l'enregistrement en cours (la valeur est convertie dans le type de la rubrique).
	 */
	@Override
	public void setValeur(WDObjet p_valeur)
	{
		// The argument is read through its own getValeur first, so passing another field stores
		// that field's current value.
		final WDObjet v = p_valeur.getValeur();
		// The conversion follows this field's type code, not the argument's class: an integer
		// field stores whatever getLong returns, and a real field whatever getDouble returns.
		if (isTypeEntier())
		{
			valeur = new WDEntier8(v.getLong());
		}
		else if (isTypeReel())
		{
			valeur = new WDReel(v.getDouble());
		}
		else if (isTypeBinaire())
		{
			valeur = new WDChaine(v.getDonneeBinaire());
		}
		else
		{
			valeur = new WDChaine(v.getString());
		}
		// Any assignment clears the null flag.
		valeurNulle = false;
	}

	@Override
	public boolean isNull()
	{
		return valeurNulle;
	}

	/**
	 * Charge la valeur lue dans la base (null pour une colonne nulle).
	 */
	void setValeurLue(Object p_valeur)
	{
		// A null column keeps the type default as its value, so getValeur still returns an object
		// while isNull reports true.
		valeurNulle = p_valeur == null;
		valeur = creerValeur(valeurNulle ? getDefaultValue() : p_valeur);
	}

	/**
	 * Remet la rubrique à sa valeur par défaut.
	 */
	void raz()
	{
		valeur = creerValeur(getDefaultValue());
		valeurNulle = false;
	}

	/**
	 * Rend la rubrique nulle.
	 */
	void setNull()
	{
		// raz clears the null flag, so the flag has to be set after raz, not before it.
		raz();
		valeurNulle = true;
	}

	/**
	 * @return la valeur à écrire dans la base : null, Long, Double, byte[] (rubrique binaire) ou String
	 */
	Object getValeurSql()
	{
		// The null check comes first, so a null field is written as SQL NULL whatever default it
		// holds.
		if (valeurNulle)
		{
			return null;
		}
		final WDObjet v = getValeur();
		if (isTypeEntier())
		{
			return Long.valueOf(v.getLong());
		}
		if (isTypeReel())
		{
			return Double.valueOf(v.getDouble());
		}
		if (isTypeBinaire())
		{
			return v.getDonneeBinaire();
		}
		return v.getString();
	}

	/**
	 * @return la valeur indiquée convertie pour une comparaison avec la rubrique dans une requête
	 */
	Object getValeurSql(WDObjet p_valeur)
	{
		// Unlike the no-argument form, this one has no null case, and binary codes fall through to
		// text.
		final WDObjet v = p_valeur.getValeur();
		if (isTypeEntier())
		{
			return Long.valueOf(v.getLong());
		}
		if (isTypeReel())
		{
			return Double.valueOf(v.getDouble());
		}
		return v.getString();
	}

	private WDObjet creerValeur(Object p_valeur)
	{
		// Null becomes an empty WDChaine whatever the field's type.
		if (p_valeur == null)
		{
			return new WDChaine("");
		}
		if (p_valeur instanceof WDObjet)
		{
			return (WDObjet) p_valeur;
		}
		// Float and Double are tested before the general Number case, so 2.5 becomes WDReel 2.5
		// rather than WDEntier8 2.
		if (p_valeur instanceof Float || p_valeur instanceof Double)
		{
			return new WDReel(((Number) p_valeur).doubleValue());
		}
		if (p_valeur instanceof Number)
		{
			return new WDEntier8(((Number) p_valeur).longValue());
		}
		// Anything else, for example a String, is kept as its toString text.
		return new WDChaine(p_valeur.toString());
	}

	/**
	 * Mémorise la valeur en cours pour la position sauvegardée indiquée.
	 */
	void sauver(Integer p_id)
	{
		if (links == null)
		{
			links = new Liens();
		}
		// Stores a reference to the current value object, not a copy.
		links.valeurs.put(p_id, getValeur());
		// The null mark is set or cleared every time, so saving again under the same id overwrites
		// the earlier state.
		if (valeurNulle)
		{
			links.nulles.add(p_id);
		}
		else
		{
			links.nulles.remove(p_id);
		}
	}

	/**
	 * Remet la valeur mémorisée pour la position sauvegardée indiquée.
	 */
	void restaurer(Integer p_id)
	{
		final WDObjet v = (links != null) ? links.get(p_id) : null;
		// With no Liens, or no value saved for this id, the field keeps its current value and null
		// flag.
		if (v != null)
		{
			valeur = v;
			valeurNulle = links.nulles.contains(p_id);
		}
	}

	/**
	 * Copie de la rubrique pour un autre fichier (copie du contexte de session).
	 */
	ColumnDescriptor copier()
	{
		ColumnDescriptor copie;
		try
		{
			copie = (ColumnDescriptor) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			copie = new ColumnDescriptor(name);
		}
		// The component map is copied so the two fields don't share it; the copy starts with no
		// saved positions and no owner, which HFDataSource.duplicate sets afterwards.
		copie.components = new LinkedHashMap<String, Boolean>(components);
		copie.links = null;
		copie.owner = null;
		return copie;
	}

	@Override
	public void release()
	{
		// A later getValeur recreates the default value.
		valeur = null;
		links = null;
		owner = null;
	}
}
