/*
 * Holds the template and text of a date/time mask being typed, along with the caret; setTemplate
 * resets the text to the template.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

/**
 * Texte en cours de saisie d'un masque de date/heure : les caractères saisis remplacent ceux du modèle du masque, un
 * caractère effacé reprend celui du modèle.
 */
class MaskBuffer
{
	private String template = "";
	private String text = "";
	private int caretPosition = 0;

	String getText()
	{
		return text;
	}

	void setText(String text)
	{
		this.text = text;
		caretPosition = text.length();
	}

	/**
	 * Remplace les length caractères à partir de offset par value ; les caractères effacés au-delà de value reprennent
	 * ceux du modèle.
	 */
	void replace(int offset, int length, String value)
	{
		StringBuilder sb = new StringBuilder(text);
		// The buffer is first padded with template characters, or spaces past the template, so
		// both the erased range and the new value fit.
		int fin = Math.max(offset + length, offset + value.length());
		while (sb.length() < fin)
		{
			sb.append(sb.length() < template.length() ? template.charAt(sb.length()) : ' ');
		}
		for (int i = offset; i < offset + length; i++)
		{
			sb.setCharAt(i, i < template.length() ? template.charAt(i) : ' ');
		}
		// With template "__/__" and text "12/__", replace(0, 2, "") restores "__/__" with caret 0,
		// and replace(3, 0, "4") gives "12/4_" with caret 4.
		sb.replace(offset, offset + value.length(), value);
		text = sb.toString();
		caretPosition = offset + value.length();
	}

	int getCaretPosition()
	{
		return caretPosition;
	}

	void setTemplate(String template)
	{
		this.template = template;
		setText(template);
	}

	void release()
	{
		// After release, replace throws NullPointerException until setTemplate is called again.
		template = null;
		text = null;
	}
}
