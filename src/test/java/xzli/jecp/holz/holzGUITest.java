/*
 * Runs the whole program: start-up through main, simulation from the control dialog's axis and
 * voltage fields, loading structure files, the geometry of the computed rows, the text table,
 * image export and exit. Rows of holz.lines and holz.disks are read here as h k l in columns 0–2,
 * g·r in column 3, the in-plane components of g in 4–5 and the line distance in 6. Tests that load
 * files from the structures folder switch to registered mode first.
 */
package xzli.jecp.holz;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xzli.jecp.CrystalStructure;

class holzGUITest {
	holzGUI gui;
	holzControlDialog control;
	@TempDir Path dir;

	@BeforeEach
	void start(){
		gui=new holzGUI();
		gui.setOperationMode("demo");
		control=gui.controlDialog;
	}

	@AfterEach
	void end(){
		gui.dispose();
	}

	@Test
	void startShowsTheDefaultAlInDemoMode() throws Exception{
		// main builds its own frame apart from gui, so it is found by scanning the showing frames.
		holzGUI.main(new String[0]);
		holzGUI main=null;
		for(Frame f:Frame.getFrames()) if(f instanceof holzGUI&&f.isShowing()) main=(holzGUI)f;
		// The control dialog appears after main returns, so this polls up to 50 times at 100 ms,
		// five seconds in all.
		for(int i=0;i<50&&!main.controlDialog.isShowing();i++) Thread.sleep(100);
		assertTrue(main.controlDialog.isShowing());
		assertEquals("Al(default) - demo mode",main.controlDialog.getTitle());
		holzCalc holz=main.controlDialog.holz;
		assertFalse(holz.lines.isEmpty());
		// Every line must lie off the zero layer (g·r not 0) and within holz.radius.
		for(double[] r:holz.lines) assertTrue(r[3]!=0&&Math.abs(r[6])<holz.radius);
		main.dispose();
	}

	@Test
	void simulateTakesTheFieldsAndRefusesWrongOnes(){
		List<double[]> lines111=control.holz.lines;
		control.axis.setText("0 0 1");
		control.kV.setText("300");
		control.ok.doClick();
		// Axis 0 0 1 gives u = 0 and w = 1, and the rows differ from those of the [1 1 1] start.
		assertEquals(0,control.holz.u);
		assertEquals(300,control.holz.kV);
		assertNotEquals(lines111,control.holz.lines);
		// A non-numeric voltage, a zero axis and a two-index axis are each refused, leaving w = 1
		// and 300 kV.
		for(String[] wrong:new String[][]{{"0 0 1","abc"},{"0 0 0","200"},{"1 1","200"}}){
			SwingHelper.message=null;
			control.axis.setText(wrong[0]);
			control.kV.setText(wrong[1]);
			control.ok.doClick();
			assertNotNull(SwingHelper.message);
			assertEquals(1,control.holz.w);
			assertEquals(300,control.holz.kV);
		}
	}

	@Test
	void loadedStructureIsSimulated(){
		gui.setOperationMode("registered");
		CrystalStructure cs=gui.loadCrystalStructure(new File("structures/Si.dat"));
		// setCS titles the dialog with the file name and the current mode.
		control.setCS("Si.dat",cs);
		assertEquals("Si.dat - registered mode",control.getTitle());
		assertEquals(5.431,cs.a);
		assertEquals(227,cs.spgrN);
		assertEquals(2,cs.sites.size());
		// diamond: 200 is absent, 220 present
		control.axis.setText("0 0 1");
		control.ok.doClick();
		assertTrue(has(control.holz.disks,2,2,0));
		assertFalse(has(control.holz.disks,2,0,0));
	}

	static boolean has(List<double[]> rows,int h,int k,int l){
		// Columns are doubles compared exactly with ints, which holds because indices are whole
		// numbers.
		for(double[] r:rows) if(r[0]==h&&r[1]==k&&r[2]==l) return true;
		return false;
	}

	@Test
	void fileWithoutCellGivesNull() throws Exception{
		gui.setOperationMode("registered");
		Path file=dir.resolve("x.dat");
		// A file with no cell line must give null rather than a structure.
		Files.writeString(file,"[code] 0009\n[titl] none\n[note] no cell\n");
		assertNull(gui.loadCrystalStructure(file.toFile()));
	}

	// every row's Laue zone n is g.r, zero for the disks, and every line's tilt t = d gt/|gt| in
	// the central disk meets Bragg's condition |k0+g|^2 = |k0|^2, k0 = t - K z'
	@Test
	void linesMeetBraggsCondition(){
		gui.setOperationMode("registered");
		CrystalStructure cs=gui.loadCrystalStructure(new File("structures/Mg.dat"));
		control.axis.setText("1 0 1");
		control.ok.doClick();
		// The axis is set first so that setCS simulates the Mg structure along [1 0 1].
		control.setCS("Mg.dat",cs);
		holzCalc holz=control.holz;
		double[][] A=cs.direct(),B=cs.reciprocal();
		double[] r=new double[3];
		// r = a + c is the [1 0 1] repeat vector built from the rows of the direct matrix, and rl
		// is its length.
		for(int i=0;i<3;i++) r[i]=A[0][i]+A[2][i];
		double rl=Math.sqrt(holzCalc.dot(r,r));
		assertFalse(holz.lines.isEmpty());
		for(List<double[]> rows:List.of(holz.lines,holz.disks))
			for(double[] row:rows){
				double[] g=new double[3];
				// g = h·b1 + k·b2 + l·b3 from the rows of the reciprocal matrix.
				for(int i=0;i<3;i++) g[i]=row[0]*B[0][i]+row[1]*B[1][i]+row[2]*B[2][i];
				assertEquals(row[3],holzCalc.dot(g,r),1e-9);
				double gz=row[3]/rl,gt=Math.hypot(row[4],row[5]);
				assertEquals(holzCalc.dot(g,g),gt*gt+gz*gz,1e-9);
				// Expanding |k0+g|² − |k0|² = 2 k0·g + |g|² with k0·g = d·gt − K·gz gives this
				// sum.
				if(row[3]!=0) assertEquals(0,2*(row[6]*gt-holz.K*gz)+holzCalc.dot(g,g),1e-9);
			}
	}

	@Test
	void tableHoldsStructureAxisAndRows() throws Exception{
		File file=dir.resolve("al.txt").toFile();
		control.writeTable(file);
		List<String> text=Files.readAllLines(file.toPath());
		assertTrue(text.get(0).startsWith("Al(default)  F 4.0488 4.0488 4.0488 90.0 90.0 90.0  space group 225"));
		assertTrue(text.get(1).startsWith("zone axis [1 1 1]  200.0 kV"));
		// Three lines besides one per line row and per disk row.
		assertEquals(3+control.holz.lines.size()+control.holz.disks.size(),text.size());
	}

	@Test
	void imagesAreSavedInFourFormats() throws Exception{
		holzPatternPanel panel=gui.patternPanel;
		panel.saveAsPNG(dir+"/a.png");
		panel.saveAsJPG(dir+"/a.jpg");
		panel.saveAsGIF(dir+"/a.gif");
		panel.saveAsTIFF(dir+"/a.tif");
		BufferedImage png=ImageIO.read(new File(dir+"/a.png")),shown=panel.image();
		// PNG is lossless, so its pixels match the 600 by 600 panel exactly; the lossy or paletted
		// formats are checked by width only.
		assertArrayEquals(shown.getRGB(0,0,600,600,null,0,600),png.getRGB(0,0,600,600,null,0,600));
		for(String ext:new String[]{"jpg","gif","tif"}) assertEquals(600,ImageIO.read(new File(dir+"/a."+ext)).getWidth());
		try(ImageInputStream in=ImageIO.createImageInputStream(new File(dir+"/a.tif"))){
			ImageReader reader=ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			TIFFDirectory tiff=TIFFDirectory.createFromMetadata(reader.getImageMetadata(0));
			// TIFF tag 282 is XResolution, here the rational 300/1.
			assertArrayEquals(new long[]{300,1},tiff.getTIFFField(282).getAsRational(0));
		}
	}

	@Test
	void exitEndsAtOnceInDemoMode(){
		PrintStream out=System.out;
		ByteArrayOutputStream printed=new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// checkExit turns System.exit into a SecurityException carrying the status, while the
		// empty checkPermission lets every other action through, including the reset in finally.
		System.setSecurityManager(new SecurityManager(){
			public void checkPermission(Permission p){
			}
			public void checkExit(int status){
				throw new SecurityException("exit "+status);
			}
		});
		try{
			SecurityException e=assertThrows(SecurityException.class,()->SwingHelper.menuItem(gui,"Exit").doClick());
			assertEquals("exit 0",e.getMessage());
			assertTrue(printed.toString().contains("Have a nice day"));
		}finally{
			System.setSecurityManager(null);
			System.setOut(out);
		}
	}
}
