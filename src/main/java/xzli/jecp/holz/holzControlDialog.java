/*
 * Holds the simulation object and the current structure and its name. Every change goes through
 * setCS: it reruns the calculation, records the structure and repaints the panel. The other
 * dialogs read cs and name from here and pass a structure back. The constructor loads the default
 * aluminium structure, so cs is never null once built. Apply reads the zone axis, kV, convergence
 * and g max into the calculation before it reruns.
 */
package xzli.jecp.holz;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import xzli.jecp.CrystalStructure;

// The control window beside the main window: the current structure, the zone axis, kV, mrad and g max.
public class holzControlDialog extends holzDialog {
	public holzCalc holz=new holzCalc();
	CrystalStructure cs;
	String name,mode="";
	JTextField axis=new JTextField("1 1 1",8),kV=new JTextField("200"),mrad=new JTextField("10"),gmax=new JTextField("4");
	holzGUI gui;
	holzPatternPanel panel;

	public holzControlDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"",false);
		this.gui=gui;
		this.panel=panel;
		field("Zone axis u v w",axis);
		field("kV",kV);
		field("Convergence (mrad)",mrad);
		field("g max (1/A)",gmax);
		ok.setText("Simulate");
		setCS("Al(default)",holz.defaultCS());
		// The dialog is shown only after the main window has opened, because setVisible places it
		// at that window's right edge.
		gui.addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent e){
				setVisible(true);
			}
		});
	}

	void apply(){
		StringTokenizer stk=new StringTokenizer(axis.getText());
		// Fewer than three tokens throws NoSuchElementException, which the dialog base catches.
		// Extra tokens are ignored.
		int u=Integer.parseInt(stk.nextToken()),v=Integer.parseInt(stk.nextToken()),w=Integer.parseInt(stk.nextToken());
		double k=Double.parseDouble(kV.getText()),m=Double.parseDouble(mrad.getText()),g=Double.parseDouble(gmax.getText());
		// Every field is parsed and checked before anything is assigned, so a rejected entry
		// leaves the previous settings in place.
		if(u==0&&v==0&&w==0) throw new IllegalArgumentException("the zone axis 0 0 0");
		holz.u=u;holz.v=v;holz.w=w;
		holz.kV=k;holz.mrad=m;holz.gmax=g;
		setCS(name,cs);
	}

	public void setCS(String name,CrystalStructure cs){
		// The calculation runs first, so an exception there leaves the previous name and structure
		// in place.
		holz.calculate(cs);
		this.name=name;
		this.cs=cs;
		setTitle(name+" - "+mode+" mode");
		panel.repaint();
	}

	public void setOperationMode(String mode){
		this.mode=mode;
		setTitle(name+" - "+mode+" mode");
	}

	public void saveHKLTable(){
		JFileChooser fc=new JFileChooser(new File("../results/holz/"));
		if(fc.showSaveDialog(gui)!=JFileChooser.APPROVE_OPTION) return;
		String path=fc.getSelectedFile().getPath();
		// ".txt" is appended unless the chosen name already ends with it.
		writeTable(new File(path.endsWith(".txt")?path:path+".txt"));
	}

	void writeTable(File file){
		String s=name+"  "+cs.type+" "+cs.a+" "+cs.b+" "+cs.c+" "+cs.alpha+" "+cs.beta+" "+cs.gamma+"  space group "+cs.spgrN
			+"\nzone axis ["+holz.u+" "+holz.v+" "+holz.w+"]  "+holz.kV+" kV\n   h   k   l   n        gx        gy         d      |Ug|\n";
		// HOLZ lines are written first (i = 0), then the zero-layer reflections, whose d column
		// stays 0 because the calculation sets d only for HOLZ rows.
		for(int i=0;i<2;i++)
			for(double[] r:i==0?holz.lines:holz.disks)
				s+=String.format("%4d%4d%4d%4d%10.4f%10.4f%10.5f%10.6f%n",(int)r[0],(int)r[1],(int)r[2],(int)r[3],r[4],r[5],r[6],r[7]);
		try{
			// An existing file is replaced.
			Files.writeString(file.toPath(),s);
		}catch(IOException e){
			JOptionPane.showMessageDialog(this,"Cannot write "+file+"\n"+e,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
}
