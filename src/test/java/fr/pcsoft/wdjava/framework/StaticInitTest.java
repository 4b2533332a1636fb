/*
 * Walks target/classes, loading and initialising every class found. Every failure is collected, so
 * one run reports all static initialisers that throw.
 */
package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every class of the build loads: a static initialiser that throws (a hidden string's helper, say) fails here.
 * Classes load as in the program, once its project exists (FileHandles registers itself with it).
 */
@RunWith(RobolectricTestRunner.class)
public class StaticInitTest {

	@Test
	public void everyClassOfTheBuildInitialises() throws Exception {
		Path root = Paths.get("target/classes");
		List<String> failed = new ArrayList<>();
		int n = 0;
		// The project class is initialised first, so classes that register with the project find
		// it.
		Class.forName("com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE", true, getClass().getClassLoader());
		try (Stream<Path> files = Files.walk(root)) {
			// The cast makes the stream's iterator an Iterable for the for-each; the try closes
			// the walk.
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				// A path such as a/B$C.class becomes a.B$C, the name Class.forName takes for a
				// nested class.
				String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
				n++;
				try {
					// true requests static initialisation, which is what the test checks.
					Class.forName(name, true, getClass().getClassLoader());
				} catch (Throwable t) {
					// Throwable, because initialiser failures come as ExceptionInInitializerError
					// or NoClassDefFoundError, which are Errors.
					failed.add(name + ": " + t);
				}
			}
		}
		// Guards against an empty folder, which would otherwise pass with nothing checked.
		assertTrue("no class found", n > 0);
		assertTrue(String.join("\n", failed), failed.isEmpty());
	}
}
