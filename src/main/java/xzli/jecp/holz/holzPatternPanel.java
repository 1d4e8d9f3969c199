/*
 * Draws the pattern from the control dialog's latest calculation: the central disk with its HOLZ
 * deficiency lines, and in CBED mode also one disk per reflection at (gx, gy). One scale s, in
 * pixels per 1/Angstrom, maps reciprocal space to the drawing, with y flipped for the screen. The
 * same draw method paints the component and the images that are saved.
 */
package xzli.jecp.holz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// The pattern: HOLZ lines in the central disk, or the CBED whole pattern.
public class holzPatternPanel extends JPanel {
	public int width=600,height=600,labelSize=24,roi,ppi=300;
	public String filename,label="";
	public boolean cbed,indexHOLZ,indexDiff;
	holzGUI gui;

	public holzPatternPanel(holzGUI gui){
		this.gui=gui;
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		draw((Graphics2D)g);
	}

	void draw(Graphics2D g){
		holzCalc c=gui.controlDialog.holz;
		// R is the disk radius in 1/Angstrom, and the drawing is centred on the panel's own width
		// and height, not on the component's size.
		double cx=width/2.0,cy=height/2.0,R=c.radius,m=0;
		// m is the largest in-plane |g| among the HOLZ rows, or among the zero-layer rows when
		// there are no lines.
		for(double[] r:c.lines.isEmpty()?c.disks:c.lines) m=Math.max(m,Math.hypot(r[4],r[5]));
		// Example: width 600 and R 0.4 give s = 270/0.4 = 675, so the central disk has a radius of
		// 270 pixels. CBED mode widens the span to m + R so the outer disks fit.
		double s=0.45*width/(cbed?m+R:R);
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		g.setColor(Color.black);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g.draw(new Ellipse2D.Double(cx-R*s,cy-R*s,2*R*s,2*R*s));
		// deficient lines in the central disk
		for(double[] r:c.lines){
			// The index is written at the chord's middle.
			double[] p=chord(g,cx,cy,r,R,s);
			if(indexHOLZ) g.drawString(hkl(r),(float)p[0],(float)p[1]);
		}
		if(cbed){
			// zero-layer disks, and the HOLZ disks with their excess lines
			ArrayList<double[]> all=new ArrayList<double[]>(c.disks);
			all.addAll(c.lines);
			for(double[] r:all){
				// Screen y grows downward, so gy is subtracted.
				double x=cx+r[4]*s,y=cy-r[5]*s;
				g.draw(new Ellipse2D.Double(x-R*s,y-R*s,2*R*s,2*R*s));
				// Rows with n != 0 are HOLZ reflections and get their excess line inside their own
				// disk. Zero-layer rows get none.
				if(r[3]!=0) chord(g,x,y,r,R,s);
				if(indexDiff) g.drawString(hkl(r),(float)x,(float)y);
			}
		}
		// The indices above use the current font. Only the label uses labelSize.
		g.setFont(g.getFont().deriveFont((float)labelSize));
		g.drawString(label,10,10+labelSize);
	}

	// the chord at signed distance d of row r from the centre (x, y), normal to (gx, gy);
	// returns the chord's middle
	private double[] chord(Graphics2D g,double x,double y,double[] r,double R,double s){
		// (nx, ny) is the unit in-plane g with y flipped. The chord's middle lies at distance d
		// along it, and the half-length is sqrt(R² - d²)·s. HOLZ rows are kept only when |d| < R,
		// so the root is real. Example: R 0.4 and d 0.24 give a half-length of 0.32·s.
		double gt=Math.hypot(r[4],r[5]),nx=r[4]/gt,ny=-r[5]/gt,d=r[6];
		double px=x+d*s*nx,py=y+d*s*ny,h=Math.sqrt(R*R-d*d)*s;
		// The endpoints step along (ny, -nx), which is perpendicular to g.
		g.draw(new Line2D.Double(px-h*ny,py+h*nx,px+h*ny,py-h*nx));
		return new double[]{px,py};
	}

	private String hkl(double[] r){
		return (int)r[0]+" "+(int)r[1]+" "+(int)r[2];
	}

	// the picture of width x height, cut to the centred square of side roi where roi is smaller
	BufferedImage image(){
		// The picture has the panel's width and height, whatever the component's size on screen.
		BufferedImage img=new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D g=img.createGraphics();
		draw(g);
		g.dispose();
		// roi 0 means the whole picture. Example: width 600 and roi 400 crop from (100, 100).
		if(roi>0&&roi<width&&roi<height) img=img.getSubimage((width-roi)/2,(height-roi)/2,roi,roi);
		return img;
	}

	public void saveAsJPG(String path){
		write("jpg",path);
	}

	public void saveAsPNG(String path){
		write("png",path);
	}

	public void saveAsGIF(String path){
		write("gif",path);
	}

	// a TIFF with ppi as its resolution
	public void saveAsTIFF(String path){
		write("tif",path);
	}

	private void write(String format,String path){
		BufferedImage img=image();
		File file=new File(path);
		// FileImageOutputStream opens the file without truncating it, so deleting it first keeps
		// bytes of an older, longer file from remaining.
		file.delete();
		try(ImageOutputStream out=new FileImageOutputStream(file)){
			ImageWriter w=ImageIO.getImageWritersByFormatName(format).next();
			TIFFDirectory dir=null;
			if(format.equals("tif")){
				// The TIFF metadata starts from the writer's defaults. X and Y resolution are
				// added as the rational ppi/1, with the unit in inches.
				dir=TIFFDirectory.createFromMetadata(w.getDefaultImageMetadata(new ImageTypeSpecifier(img),w.getDefaultWriteParam()));
				BaselineTIFFTagSet base=BaselineTIFFTagSet.getInstance();
				long[][] res={{ppi,1}};
				dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION),TIFFTag.TIFF_RATIONAL,1,res));
				dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION),TIFFTag.TIFF_RATIONAL,1,res));
				dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT),BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
			}
			w.setOutput(out);
			// Formats other than TIFF get no metadata, so the writer uses its defaults.
			w.write(new IIOImage(img,null,dir==null?null:dir.getAsMetadata()));
			w.dispose();
		}catch(IOException e){
			JOptionPane.showMessageDialog(gui,"Cannot write "+path+"\n"+e,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
}
