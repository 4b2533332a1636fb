/*
 * Turns a configuration XML document into connection and data-source objects in a SessionContext
 * during a SAX parse. Boolean flags record which element the parser is inside. startElement
 * creates a WDHF_Connexion, HFDataSource or ColumnDescriptor from attributes, characters fills
 * their fields from child-element text chosen by _tag, and endElement registers finished objects
 * with the context or attaches columns to their source. A WDException raised in any callback is
 * shown via afficher and parsing continues.
 */
package fr.pcsoft.wdjava.framework.hf.xml;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.SessionContext;
import fr.pcsoft.wdjava.framework.hyperfile.WDHF_Connexion;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlConfigHandler extends DefaultHandler implements ConfigSink {
	/**
	 * Element names are compared with localName and attribute names are passed to
	 * Attributes.getValue, each at a fixed index. Indices 0 to 5 are elements, 6 to 13 are child
	 * tags read as text, and 14 to 25 are attributes.
	 */
	private static String[] names = { decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")) };

	/**
	 * Set when the root element opens and cleared when it closes; nothing is read outside it.
	 */
	private boolean _racine = false;
	private boolean _source = false;
	private boolean _rubrique = false;
	private boolean _connexion = false;

	private boolean _flag = false;
	private boolean _valeur = false;

	/**
	 * Local name of the latest element started inside a connection or column; characters uses it
	 * to choose which setter receives the text.
	 */
	private String _tag = "";
	private WDHF_Connexion _wdCnx = null;
	private HFDataSource _wdSource = null;
	private ColumnDescriptor _wdRubrique = null;
	/**
	 * Defaults to 1 when the root has no version attribute; from 2 upwards, the password text is
	 * read as Base64.
	 */
	private int _versionFichier = 1;
	/**
	 * Component name taken from a value element and cleared to "" when that element closes.
	 */
	private String _nom = "";

	private SessionContext _ctx = null;

	// Reverses the XOR obfuscation applied to the string literals.
	private static String decode(char[] b) {
		int l = b.length;
		for (int n = 0; l > n; ++n)
			b[n] = (char) (b[n] ^ "\u0011y\u0016\b|".charAt(n % 5));
		return new String(b).intern();
	}

	private static char[] prepare(String scramble) {
		char[] b = scramble.toCharArray();
		if (b.length == 1) {
			b[0] = (char) (b[0] ^ '|');
		}
		return b;
	}

	/**
	 * Drops the context and any partly built objects once a parse ends; the loader calls it in a
	 * finally block and builds a new handler for each parse.
	 */
	public void reset() {
		_tag = null;
		_wdCnx = null;
		_wdSource = null;
		_wdRubrique = null;
		_nom = null;
		_ctx = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		try {
			// Whitespace-only chunks, such as indentation between elements, are skipped.
			String s = new String(ch, start, length).trim();
			if (!s.equals("")) {
				if (_racine) {
					// Connection text is handled first; column text is used only when inside both
					// a source and a column.
					if (_connexion) {
						if (_wdCnx != null) {
							if (_tag.equals(names[7])) {
								_wdCnx._setSourceConnexion(s);
							} else if (_tag.equals(names[8])) {
								_wdCnx._setNomUtilisateur(s);
							} else if (_tag.equals(names[12])) {
								// For example, version 1 stores the password text as is, while
								// version 2 Base64-decodes it and converts the bytes through
								// Converter.decodeBytes.
								_wdCnx._setMotDePasseConnexion((_versionFichier >= 2) ? Converter.decodeBytes(Base64.decode(s)) : s);
							} else if (_tag.equals(names[6])) {
								_wdCnx._setBaseDeDonneesConnexion(s);
							}
						}
					} else if (_source && _rubrique) {
						if (_flag && _valeur) {
							if (_tag.equals(names[11])) {
								_wdRubrique.addComponent(_nom, Boolean.parseBoolean(s));
								// Clearing _tag stops later text inside the same element from
								// adding the component a second time.
								_tag = "";
							}
						} else if (_tag.equals(names[10])) {
							// A non-numeric value throws NumberFormatException, which this catch
							// does not handle, so the parse ends and XmlLoader returns false.
							_wdRubrique.setSize(Integer.parseInt(s));
						} else if (_tag.equals(names[13])) {
							_wdRubrique.setPrecision(Integer.parseInt(s));
						} else if (_tag.equals(names[11])) {
							_wdRubrique.setKey(Boolean.parseBoolean(s));
						} else if (_tag.equals(names[9]))
							_wdRubrique.setType(Integer.parseInt(s));
					}
				}
			}
		} catch (WDException e) {
			e.afficher();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			if (localName.equals(names[0]))
				_racine = false;
			else if (localName.equals(names[1])) {
				_connexion = false;
				if (_wdCnx != null) {
					// Nulling the field after registration lets the next connection element create
					// a new object, because startElement only creates one when the field is null.
					_ctx.registerConnection(_wdCnx);
					_wdCnx = null;
				}
			} else if (localName.equals(names[2])) {
				_source = false;
				if (_wdSource != null) {
					// The source is registered after its columns have been added by the column
					// end-tag branch.
					_ctx.registerRubrique(_wdSource);
					_wdSource = null;
				}
			} else if (localName.equals(names[4])) {
				_rubrique = false;
				if (_wdSource != null)
					_wdSource.addColumn(_wdRubrique);
				// Cleared even without an enclosing source, so the next column element always gets
				// a fresh descriptor.
				_wdRubrique = null;
			} else if (localName.equals(names[5]))
				_flag = false;
			else if (localName.equals(names[3])) {
				_valeur = false;
				// Reset so the next value element captures its own name attribute.
				_nom = "";
			}
		} catch (WDException e) {
			e.afficher();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		try {
			if (_racine) {
				// Inside a connection or column, every child element becomes _tag; new objects are
				// created only at the level directly under the root.
				if (_connexion || _rubrique) {
					_tag = localName;
					if (_rubrique) {
						if (localName.equals(names[18])) {
							// A non-empty names[17] attribute marks the column unique and leaves
							// mask and nullable unset; otherwise the mask is copied and nullable
							// is true when names[20] is empty.
							if (!attributes.getValue(names[17]).equals(""))
								_wdRubrique.setUnique(true);
							else {
								_wdRubrique.setMask(attributes.getValue(names[22]));
								_wdRubrique.setNullable(attributes.getValue(names[20]).equals(""));
							}
						} else if (localName.equals(names[5]))
							_flag = true;
						else if (localName.equals(names[3])) {
							_valeur = true;
							if (_nom.equals(""))
								_nom = attributes.getValue(names[24]);
						}
					}

				} else {
					if (localName.equals(names[1])) {
						if (_wdCnx == null)
							_wdCnx = new WDHF_Connexion(attributes.getValue(names[24]), Integer.parseInt(attributes.getValue(names[15])));
						_connexion = true;
					} else if (localName.equals(names[2])) {
						_source = true;
						if (_wdSource == null) {
							_wdSource = new HFDataSource(attributes.getValue(names[24]));
							// A missing schema attribute is stored as an empty string.
							if (attributes.getValue(names[16]) == null)
								_wdSource.setSchema("");
							else
								_wdSource.setSchema(attributes.getValue(names[16]));
							_wdSource.setLabel(attributes.getValue(names[23]));
							if (attributes.getValue(names[25]) != null)
								_wdSource.setOption(attributes.getValue(names[25]).equals(""));
							if (attributes.getValue(names[21]) != null)
								_wdSource.setDescription(attributes.getValue(names[21]));
						}
					} else if (localName.equals(names[4])) {
						_rubrique = true;
						if (_wdRubrique == null)
							_wdRubrique = new ColumnDescriptor(attributes.getValue(names[24]));
					}
				}
			} else if (localName.equals(names[0])) {
				_racine = true;
				// Converter.parseIntLenient reads the version from the root attribute, and an
				// optional label on the root goes to the context.
				String v = attributes.getValue(names[19]);
				if (v != null)
					_versionFichier = Converter.parseIntLenient(v);

				String label = attributes.getValue(names[14]);
				if (label != null)
					_ctx.setLabel(label);

			}
		} catch (WDException e) {
			e.afficher();
		}
	}

	/**
	 * The context receives the registered connections and sources and the root label, so it must
	 * be non-null before the parse reaches those points.
	 */
	public XmlConfigHandler(SessionContext ctx) {
		_ctx = ctx;
	}
}
