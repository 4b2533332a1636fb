/*
 * Reads a configuration XML document, from a stream or a file path, into a SessionContext through
 * XmlConfigHandler. The static load methods store the boolean result through setInitialized.
 */
package fr.pcsoft.wdjava.framework.hf.xml;

import fr.pcsoft.wdjava.framework.hyperfile.SessionContext;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlLoader {

	public XmlLoader() {
	}

	public static void load(SessionContext ctx, InputStream iStr) {
		// A new loader is used per call, and the context is marked initialized only when parsing
		// finishes without an exception.
		ctx.setInitialized(new XmlLoader().parseStream(ctx, iStr));
	}

	public static void load(SessionContext ctx, String shf) {
		ctx.setInitialized(new XmlLoader().parseFile(ctx, shf));
	}

	// Creates a parser that does not resolve external entities when the parser allows it.
	private static SAXParser newParser() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser
		}
		return factory.newSAXParser();
	}

	public boolean parseStream(SessionContext ctx, InputStream iFile) {
		boolean init = false;
		// A null stream returns false without touching the context. Any parse exception returns
		// false, and in both outcomes the finally block closes the stream and resets the handler,
		// so callers cannot reuse the stream afterwards.
		if (iFile != null) {

			XmlConfigHandler handler = new XmlConfigHandler(ctx);

			try {
				newParser().parse(iFile, handler);
			} catch (Exception e) {
				return init;
			} finally {
				if (iFile != null)
					try {
						iFile.close();
					} catch (IOException e) {
					}
				handler.reset();
			}
			init = true;
		}
		return init;
	}

	public boolean parseFile(SessionContext ctx, String shf) {
		boolean init = false;
		// The path is normalized by FileUtils2 before the existence check; a missing file returns
		// false without parsing.
		File f = new File(FileUtils2.normalizePath(shf));
		if (f.exists()) {
			XmlConfigHandler handler = new XmlConfigHandler(ctx);

			try {
				// The parser opens the file itself, so there is no stream here to close.
				newParser().parse(f, handler);
			} catch (Exception e) {
				return init;
			} finally {
				handler.reset();
			}
			init = true;
		}
		return init;
	}

}
