/*
 * Records a mask token's kind and length, fixed at construction, and its position in the typed
 * text, which only setPosition can change.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

/**
 * Elément d'un masque de date/heure (jour, mois, année, heure...) : sa nature, sa longueur et sa position dans le
 * texte saisi.
 */
class MaskToken
{
	private final int kind;
	private final int length;
	private int position;

	MaskToken(DateMaskFormatter formatter, String texte, int position, int kind, int length)
	{
		this.position = position;
		this.kind = kind;
		this.length = length;
	}

	int getKind()
	{
		return kind;
	}

	int getLength()
	{
		return length;
	}

	int getPosition()
	{
		return position;
	}

	void setPosition(int position)
	{
		this.position = position;
	}
}
