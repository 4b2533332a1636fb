/*
 * Chains each mask operation through several default methods, each forwarding to the next, so a
 * handler overrides just the name it uses and every entry point still reaches it. Unless
 * overridden, input passes through unchanged, both selection bounds are -1, input counts as valid,
 * and release and setMask do nothing.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

/**
 * Gestionnaire du masque de saisie d'un champ de saisie (masque texte, numérique, date/heure).
 * <br>Chaque gestionnaire nomme à sa façon les mêmes opérations : chaque opération porte ici tous ses noms,
 * chacun renvoyant au suivant, et le gestionnaire redéfinit celui qu'il emploie.
 */
public interface MaskInputHandler
{
	/**
	 * Saisie de texte remplaçant la zone [offset, offset+length[ : renvoie le texte à placer.
	 */
	default String applyInput(SaisieTexteControl saisie, String texte, int offset, int length)
	{
		// Overriding a later link such as insertText is seen by applyInput, format and
		// validateReplace; overriding an earlier one such as format cuts off the links after it.
		return format(saisie, texte, offset, length);
	}

	default String format(SaisieTexteControl saisie, String texte, int offset, int length)
	{
		return validateReplace(saisie, texte, offset, length);
	}

	default String validateReplace(SaisieTexteControl saisie, String texte, int offset, int length)
	{
		return insertText(saisie, texte, offset, length);
	}

	default String insertText(SaisieTexteControl saisie, String texte, int offset, int length)
	{
		return texte;
	}

	/**
	 * Saisie de texte avec ses options (remplacement de tout le texte, collage) : renvoie le texte à placer.
	 */
	default String validateInsert(SaisieTexteControl saisie, String texte, int offset, int length, boolean remplacement, boolean collage)
	{
		// This six-argument chain is separate from the four-argument one: overriding the
		// four-argument format does not affect validateInsert.
		return format(saisie, texte, offset, length, remplacement, collage);
	}

	default String format(SaisieTexteControl saisie, String texte, int offset, int length, boolean remplacement, boolean collage)
	{
		return insertTextWithFlags(saisie, texte, offset, length, remplacement, collage);
	}

	default String insertTextWithFlags(SaisieTexteControl saisie, String texte, int offset, int length, boolean remplacement, boolean collage)
	{
		return texte;
	}

	/**
	 * Début de la sélection à placer après la saisie.
	 */
	default int getSelectionStart()
	{
		return getOffset();
	}

	default int getOffset()
	{
		return -1;
	}

	/**
	 * Fin de la sélection à placer après la saisie.
	 */
	default int getSelectionEnd()
	{
		return getPadding();
	}

	default int getPadding()
	{
		return -1;
	}

	/**
	 * Indique si la dernière saisie est acceptée.
	 */
	default boolean isValid()
	{
		// isValid reaches isComplete through isEditable, so a handler overriding only isEditable
		// also decides validity.
		return isEditable();
	}

	default boolean isEditable()
	{
		return isComplete();
	}

	default boolean isComplete()
	{
		return true;
	}

	/**
	 * Libère le gestionnaire.
	 */
	default void release()
	{
		reset();
	}

	default void reset()
	{
	}

	/**
	 * Modifie le masque.
	 */
	default void setMask(String masque)
	{
		// A handler overriding setText receives the new mask here.
		setText(masque);
	}

	default void setText(String masque)
	{
	}
}
