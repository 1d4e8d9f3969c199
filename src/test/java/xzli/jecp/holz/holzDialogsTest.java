/*
 * Drives the pattern dialogs of a demo-mode holzGUI by filling their fields and clicking ok, then
 * checks the panel fields, window size or HOLZ results they change. Drawing tests compare the
 * panel's pixels before and after through picture, so they assert only that the image differs.
 * distances keys each HOLZ line by its indices so two simulations can be compared reflection by
 * reflection. Refused input must leave a message in SwingHelper.message and keep the earlier
 * values.
 */
package xzli.jecp.holz;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xzli.jecp.CrystalStructure;

class holzDialogsTest {
	holzGUI gui;
	holzPatternPanel panel;
	@TempDir Path dir;

	@BeforeEach
	void start(){
		gui=new holzGUI();
		gui.setOperationMode("demo");
		panel=gui.patternPanel;
	}

	@AfterEach
	void end(){
		gui.dispose();
	}

	int[] picture(){
		// Reads the whole rendered image as packed RGB ints, row after row with the panel width as
		// scan length, so Arrays.equals compares two renderings pixel for pixel.
		return panel.image().getRGB(0,0,panel.width,panel.height,null,0,panel.width);
	}

	@Test
	void patternTypeSwitchesToCBED(){
		int[] lines=picture();
		gui.showPatternDialog.cbed.setSelected(true);
		gui.showPatternDialog.ok.doClick();
		assertTrue(panel.cbed);
		assertFalse(Arrays.equals(lines,picture()));
	}

	@Test
	void indicesOnDisksAndLines(){
		// Setting cbed directly skips the pattern dialog; index labels on disks and then on lines
		// must each change the picture.
		panel.cbed=true;
		int[] plain=picture();
		gui.diffDialog.index.setSelected(true);
		gui.diffDialog.ok.doClick();
		int[] disks=picture();
		assertFalse(Arrays.equals(plain,disks));
		gui.indexDialog.index.setSelected(true);
		gui.indexDialog.ok.doClick();
		assertFalse(Arrays.equals(disks,picture()));
	}

	@Test
	void figureLabelIsDrawn(){
		int[] plain=picture();
		gui.figureLabelDialog.label.setText("(a)");
		gui.figureLabelDialog.size.setText("30");
		gui.figureLabelDialog.ok.doClick();
		assertEquals(30,panel.labelSize);
		assertFalse(Arrays.equals(plain,picture()));
	}

	@Test
	void regionOfInterestCutsSavedImages() throws Exception{
		holzSizeDialog size=gui.sizeDialog;
		// A region of interest of 200 pixels crops saved images, so the PNG comes out 200 pixels
		// high whatever the panel size.
		size.roi.setText("200");
		size.ppi.setText("150");
		size.ok.doClick();
		panel.saveAsPNG(dir+"/roi.png");
		assertEquals(200,ImageIO.read(new File(dir+"/roi.png")).getHeight());
		SwingHelper.message=null;
		// A negative roi is refused with a message and roi stays 200.
		size.roi.setText("-5");
		size.ok.doClick();
		assertNotNull(SwingHelper.message);
		assertEquals(200,panel.roi);
	}

	@Test
	void windowSizeFollowsLength(){
		gui.displaySizeDialog.size.setText("500");
		gui.displaySizeDialog.ok.doClick();
		assertEquals(500,gui.displaySizeDialog.length);
		// Length 500 gives a 500 by 600 frame, 100 pixels taller than the panel, whose height
		// becomes 500.
		assertEquals(500,gui.getWidth());
		assertEquals(600,gui.getHeight());
		assertEquals(500,panel.height);
	}

	@Test
	void hexagonalIndices(){
		HexagonalSystemDialog hex=gui.hexagonalsystemDialog;
		// Each case is input, expected direction and expected plane; three-index [1 0 1] becomes
		// [2 -1 -1 3] and plane (1 0 -1 1), and four-index 2 -1 -1 0 converts back to [1 0 0] and
		// (2 -1 0).
		String[][] cases={{"1 0 0","[2 -1 -1 0]","(1 0 -1 0)"},{"1 0 1","[2 -1 -1 3]","(1 0 -1 1)"},{"2 -1 -1 0","[1 0 0]","(2 -1 0)"}};
		for(String[] c:cases){
			hex.indices.setText(c[0]);
			hex.ok.doClick();
			assertEquals(c[1],hex.direction.getText());
			assertEquals(c[2],hex.plane.getText());
		}
		// Both entries are refused, and the plane text stays as the last good case left it.
		for(String wrong:new String[]{"1 2","1 1 1 1"}){
			SwingHelper.message=null;
			hex.indices.setText(wrong);
			hex.ok.doClick();
			assertNotNull(SwingHelper.message);
			assertEquals("(2 -1 0)",hex.plane.getText());
		}
	}

	static Map<String,Double> distances(holzCalc holz){
		Map<String,Double> d=new HashMap<String,Double>();
		// Keys join the indices as doubles, such as "2.0 0.0 0.0", with column 6 as value; a
		// repeated key keeps the last row.
		for(double[] r:holz.lines) d.put(r[0]+" "+r[1]+" "+r[2],r[6]);
		return d;
	}

	@Test
	void latticeConstraintMakesACubicCell(){
		holzControlDialog control=gui.controlDialog;
		// The default structure is kept so its sites can be compared after the constraint replaces
		// control.cs.
		CrystalStructure al=control.cs;
		Map<String,Double> before=distances(control.holz);
		holzLatticeConstraintDialog dialog=gui.latticeConstraintDialog;
		dialog.setVisible(true);
		assertEquals("4.0488",dialog.cell[1].getText());
		dialog.cell[0].setText("4.05");
		// With a typed as 4.05, constraint index 1 must copy a into b and c, keep the sites and
		// group 225, and rerun the simulation.
		dialog.constraint.setSelectedIndex(1);
		dialog.ok.doClick();
		assertEquals(4.05,control.cs.b);
		assertEquals(4.05,control.cs.c);
		assertEquals(al.sites,control.cs.sites);
		assertEquals(225,control.cs.spgrN);
		assertNotEquals(before,distances(control.holz));
		SwingHelper.message=null;
		// A non-number in cell[3] is refused with a message and leaves a at 4.05.
		dialog.cell[3].setText("ninety");
		dialog.ok.doClick();
		assertNotNull(SwingHelper.message);
		assertEquals(4.05,control.cs.a);
		dialog.dispose();
	}

	@Test
	void meanInnerPotentialMovesTheLines(){
		holzCalc holz=gui.controlDialog.holz;
		Map<String,Double> plain=distances(holz);
		// K is saved so enabling u0 can be shown to raise it and shift every line present in both
		// runs.
		double K=holz.K;
		gui.theoryDialog.u0.setSelected(true);
		gui.theoryDialog.ok.doClick();
		assertTrue(holz.u0);
		assertTrue(holz.K>K);
		Map<String,Double> u0=distances(holz);
		for(String hkl:u0.keySet()) if(plain.containsKey(hkl)) assertNotEquals(plain.get(hkl),u0.get(hkl),1e-6);
		// Bragg's condition with K': 2(d |gt| - K' gz) + g^2 = 0
		double rl=4.0488*Math.sqrt(3);
		for(double[] r:holz.lines){
			double gz=r[3]/rl,gt=Math.hypot(r[4],r[5]);
			assertEquals(0,2*(r[6]*gt-holz.K*gz)+gt*gt+gz*gz,1e-9);
		}
		// the Bethe correction by the zero-layer beams lowers K'
		K=holz.K;
		gui.theoryDialog.dyna.setSelected(true);
		gui.theoryDialog.ok.doClick();
		assertTrue(holz.K<K);
	}
}
