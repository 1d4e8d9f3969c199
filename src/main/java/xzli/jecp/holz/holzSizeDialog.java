/*
 * Sets the panel's crop side and TIFF resolution. Both are read only when an image is saved, so no
 * repaint is needed.
 */
package xzli.jecp.holz;

import javax.swing.JTextField;

public class holzSizeDialog extends holzDialog {
	JTextField roi,ppi;
	holzPatternPanel panel;

	public holzSizeDialog(holzGUI gui,holzPatternPanel panel){
		super(gui,"Region of interest and ppi",false);
		this.panel=panel;
		field("Region of interest (pixels, 0: all)",roi=new JTextField(""+panel.roi,6));
		field("TIFF resolution (ppi)",ppi=new JTextField(""+panel.ppi,6));
	}

	void apply(){
		int r=Integer.parseInt(roi.getText()),p=Integer.parseInt(ppi.getText());
		// NumberFormatException is an IllegalArgumentException, so the dialog base shows this
		// text. roi 0 is allowed and means no crop.
		if(r<0||p<=0) throw new NumberFormatException("a positive number, please");
		panel.roi=r;
		panel.ppi=p;
	}
}
