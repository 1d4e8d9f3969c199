/*
 * Edits the cell of the current structure. Apply makes a copy with the new cell and the same
 * atoms, space group and Biso, then hands it to the control dialog, which recomputes and repaints
 * under the same name.
 */
package xzli.jecp.holz;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import xzli.jecp.CrystalStructure;

public class holzLatticeConstraintDialog extends holzDialog {
	JTextField[] cell=new JTextField[6];
	JComboBox<String> constraint=new JComboBox<String>(new String[]{"none","a = b = c","a = b"});
	holzControlDialog control;

	public holzLatticeConstraintDialog(holzGUI gui,holzControlDialog control){
		super(gui,"Lattice adjustment with a constraint",false);
		this.control=control;
		String[] names={"a (A)","b (A)","c (A)","alpha (deg)","beta (deg)","gamma (deg)"};
		for(int i=0;i<6;i++) field(names[i],cell[i]=new JTextField(8));
		field("Constraint",constraint);
		ok.setText("Apply");
	}

	// filled from the current structure each time it opens
	public void setVisible(boolean b){
		// control.cs is set in the control dialog's constructor, so it is present on the first
		// opening.
		CrystalStructure cs=control.cs;
		double[] v={cs.a,cs.b,cs.c,cs.alpha,cs.beta,cs.gamma};
		for(int i=0;i<6;i++) cell[i].setText(""+v[i]);
		super.setVisible(b);
	}

	void apply(){
		double[] v=new double[6];
		for(int i=0;i<6;i++) v[i]=Double.parseDouble(cell[i].getText());
		int k=constraint.getSelectedIndex();
		// Index 1 is "a = b = c" and index 2 is "a = b". Example: a 4, b 5, c 6 with "a = b" gives
		// 4, 4, 6.
		if(k>0) v[1]=v[0];
		if(k==1) v[2]=v[0];
		control.setCS(control.name,control.cs.copy(v[0],v[1],v[2],v[3],v[4],v[5]));
	}
}
