/*
 * Checks the program's built-in tables and texts through a demo-mode holzGUI: the new-data
 * template saved and read back as a structure, periodic-table cell positions, the space-group
 * list, the settings listed for a space group number, and the text that help windows leave in
 * SwingHelper.message. Each test gets a fresh GUI from start, and end disposes it, while dialogs
 * made inside a test are disposed by that test.
 */
package xzli.jecp.holz;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xzli.jecp.CrystalStructure;
import xzli.jecp.Drive_sn;
import xzli.jecp.itaDialog;
import xzli.jecp.new_data_dialog;
import xzli.jecp.ptable.jecp_ptable;
import xzli.project.spgrDialog;

class TablesTest {
	holzGUI gui;
	@TempDir Path dir;

	@BeforeEach
	void start(){
		gui=new holzGUI();
		gui.setOperationMode("demo");
	}

	@AfterEach
	void end(){
		gui.dispose();
	}

	@Test
	void templateLoadsAsAl(){
		new_data_dialog template=new new_data_dialog(gui);
		// The file goes into the JUnit temporary directory, so the round trip leaves nothing
		// behind between runs.
		File file=new File(dir+"/al.dat");
		template.save(file);
		template.dispose();
		// The saved template must parse back as face-centred aluminium in space group 225 with a =
		// b = c = 4.0488.
		CrystalStructure cs=gui.loadCrystalStructure(file);
		assertEquals(4.0488,cs.c);
		assertEquals("F",cs.type);
		assertEquals(225,cs.spgrN);
		assertEquals("Al",cs.symbols.get(0));
		assertEquals(0.5,cs.biso);
	}

	@Test
	void periodicTablePlacesElements(){
		jecp_ptable table=new jecp_ptable(gui);
		// place returns zero-based {row, column}, and cells uses the same indexing, so silicon
		// (14) at {2,13} is the cell whose text holds Si.
		assertArrayEquals(new int[]{2,13},jecp_ptable.place(14));
		assertTrue(table.cells[2][13].getText().contains("Si"));
		assertArrayEquals(new int[]{0,17},jecp_ptable.place(2));
		// Atomic numbers 57 and 103 go to rows 8 and 9, below the main block, while 72 returns to
		// row 5, column 3.
		assertArrayEquals(new int[]{8,2},jecp_ptable.place(57));
		assertArrayEquals(new int[]{5,3},jecp_ptable.place(72));
		assertArrayEquals(new int[]{9,16},jecp_ptable.place(103));
		table.dispose();
	}

	@Test
	void spaceGroupTable(){
		spgrDialog dialog=new spgrDialog(gui);
		// Rows are zero-based, so group 225 sits in row 224 and 227 in row 226; column 2 turns
		// from hexagonal to cubic between rows 193 and 194.
		assertEquals(230,dialog.table.getRowCount());
		assertEquals("F m -3 m",dialog.table.getValueAt(224,1));
		assertEquals("F d -3 m",dialog.table.getValueAt(226,1));
		assertEquals("hexagonal",dialog.table.getValueAt(193,2));
		assertEquals("cubic",dialog.table.getValueAt(194,2));
		dialog.dispose();
	}

	@Test
	void nonConventionalSettings(){
		itaDialog dialog=new itaDialog(gui);
		dialog.number.setText("62");
		// postActionEvent fires the field's action listeners as Enter would, so the list is
		// refilled without a button.
		dialog.number.postActionEvent();
		// Each listed line is a setting code, a tab and the symbol, one line per setting.
		assertEquals("abc\tP n m a\nba-c\tP m n b\ncab\tP b n m\n-cba\tP c m n\nbca\tP m c n\na-cb\tP n a m\n",dialog.list.getText());
		dialog.number.setText("14");
		dialog.number.postActionEvent();
		assertTrue(dialog.list.getText().contains("\ncab\tP 1 1 21/a\n"));
		dialog.number.setText("225");
		dialog.number.postActionEvent();
		assertEquals("F m -3 m\n",dialog.list.getText());
		// Cleared first so that assertNotNull proves number 231 itself produced a message.
		SwingHelper.message=null;
		dialog.number.setText("231");
		dialog.number.postActionEvent();
		assertNotNull(SwingHelper.message);
		dialog.dispose();
	}

	@Test
	void helpMessages(){
		SwingHelper.message=null;
		new Drive_sn(gui);
		// The constructors alone set SwingHelper.message, so nothing is shown or disposed here.
		assertTrue(SwingHelper.message.startsWith("Drive: /\nName: "));
		new holzVersion(gui);
		assertTrue(SwingHelper.message.contains("Version 4 (May 2024)"));
		SwingHelper.menuItem(gui,"Version history").doClick();
		assertTrue(SwingHelper.message.contains("Version history"));
	}
}
