/*
 * Sets the calculation's mean-inner-potential and dynamical-correction flags, then recomputes with
 * the current structure, so the lines move with the corrected wave number.
 */
package xzli.jecp.holz;

import javax.swing.JCheckBox;

public class holzTheoryDialog extends holzDialog {
	JCheckBox u0=new JCheckBox(),dyna=new JCheckBox();
	holzControlDialog control;

	public holzTheoryDialog(holzGUI gui,holzControlDialog control){
		super(gui,"Semi-dynamical theory",false);
		this.control=control;
		field("Mean inner potential (U0)",u0);
		field("Dynamical correction",dyna);
		ok.setText("Apply");
	}

	void apply(){
		control.holz.u0=u0.isSelected();
		control.holz.dyna=dyna.isSelected();
		control.setCS(control.name,control.cs);
	}
}
