package fr.pcsoft.wdjava.framework.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.framework.exception.WDFileException;

/**
 * Files written, read and listed through FileHandles and FileOperations, once the project exists (FileHandles
 * registers itself with it).
 */
@RunWith(RobolectricTestRunner.class)
public class FileHandlesTest {
	private File rep;

	@Before
	public void setUp() throws Exception {
		Class.forName(GWDPHISTOIRES_ANDROID_LITE.class.getName());
		rep = Files.createTempDirectory("fichiers").toFile();
	}

	@Test
	public void fileHandlesStopOnTheHiddenAccessMode() {
		// every handle is a RandomAccessFile opened with TempFile's hidden mode, now ""
		File texte = new File(rep, "texte.txt");
		assertThrows(IllegalArgumentException.class, () -> FileHandles.writeText("bonjour", texte.getPath()));
		assertEquals(0, texte.length());
		assertThrows(IllegalArgumentException.class, () -> FileHandles.openFile(texte.getPath(), 0));
		// a missing file opened without creation fails before that
		assertThrows(WDFileException.class, () -> FileHandles.openFile(new File(rep, "absent.txt").getPath(), 0));
	}

	@Test
	public void fileOperationsCopyFilesAndMatchingFiles() throws Exception {
		Files.write(new File(rep, "a.txt").toPath(), "un".getBytes());
		Files.write(new File(rep, "b.txt").toPath(), "deux".getBytes());
		Files.write(new File(rep, "c.log").toPath(), "trois".getBytes());

		File copie = new File(rep, "copie");
		FileOperations.copyPath(new File(rep, "a.txt").getPath(), copie.getPath(), 0, false, false);
		assertArrayEquals("un".getBytes(), Files.readAllBytes(copie.toPath()));

		File dest = new File(rep, "dest");
		FileOperations.copyPath(rep.getPath() + File.separator + "*.txt", dest.getPath(), 0, true, false);
		String[] copies = dest.list();
		Arrays.sort(copies);
		assertArrayEquals(new String[] { "a.txt", "b.txt" }, copies);
		assertArrayEquals("deux".getBytes(), Files.readAllBytes(new File(dest, "b.txt").toPath()));

		assertThrows(WDFileException.class, () -> FileOperations.copyPath(new File(rep, "absent.txt").getPath(), dest.getPath(), 0, false, false));
		// a copy into the file's own folder would be the file itself: refused, the file is kept
		assertThrows(WDFileException.class, () -> FileOperations.copyPath(new File(rep, "a.txt").getPath(), rep.getPath(), 0, false, false));
		assertArrayEquals("un".getBytes(), Files.readAllBytes(new File(rep, "a.txt").toPath()));
		assertTrue(new File(rep, "c.log").isFile());

		// with the subfolders flag, each subfolder's matching files are copied too, and no other file
		File sous = new File(rep, "sous");
		sous.mkdir();
		Files.write(new File(sous, "d.txt").toPath(), "quatre".getBytes());
		Files.write(new File(sous, "e.log").toPath(), "cinq".getBytes());
		File arbre = Files.createTempDirectory("arbre").toFile();
		FileOperations.copyPath(rep.getPath() + File.separator + "*.txt", arbre.getPath(), 1, true, false);
		String[] copiesArbre = arbre.list();
		Arrays.sort(copiesArbre);
		assertArrayEquals(new String[] { "a.txt", "b.txt", "dest", "sous" }, copiesArbre);
		assertArrayEquals(new String[] { "d.txt" }, new File(arbre, "sous").list());
	}

	@Test
	public void aMoveWhoseRenameFailsIsAnErrorAndKeepsTheFile() throws Exception {
		Files.write(new File(rep, "a.txt").toPath(), "un".getBytes());
		// the destination already holds a folder with content under the file's name
		File dest = new File(rep, "dest");
		new File(dest, "a.txt").mkdirs();
		Files.write(new File(dest, "a.txt" + File.separator + "dedans").toPath(), "deux".getBytes());
		assertThrows(WDFileException.class, () -> FileOperations.copyPath(new File(rep, "a.txt").getPath(), dest.getPath(), 0, false, true));
		assertArrayEquals("un".getBytes(), Files.readAllBytes(new File(rep, "a.txt").toPath()));
	}
}
