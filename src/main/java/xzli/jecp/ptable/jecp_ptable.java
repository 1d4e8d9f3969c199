/*
 * Builds a 10 x 18 grid of labels and writes the number and symbol of each element 1 to 118 into
 * the cell that place() gives, with an etched border. All other cells stay blank.
 */
package xzli.jecp.ptable;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import xzli.jecp.PeriodicTable;

public class jecp_ptable extends JDialog {
	// rows 0 to 6 are the periods, rows 8 and 9 the lanthanides and actinides
	public JLabel[][] cells=new JLabel[10][18];

	public jecp_ptable(JFrame owner){
		super(owner,"Periodic table of elements");
		// Labels fill the grid row by row. Row 7 is never filled and leaves a gap above the
		// f-block rows.
		setLayout(new GridLayout(10,18,2,2));
		for(int r=0;r<10;r++)
			for(int c=0;c<18;c++) add(cells[r][c]=new JLabel("",SwingConstants.CENTER));
		PeriodicTable table=new PeriodicTable();
		for(int z=1;z<=118;z++){
			int[] p=place(z);
			cells[p[0]][p[1]].setText("<html><center>"+z+"<br><b>"+table.getSymbol(z));
			cells[p[0]][p[1]].setBorder(BorderFactory.createEtchedBorder());
		}
		setSize(900,500);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	// row and column (period - 1 and group - 1) of element z in the table
	public static int[] place(int z){
		// The first Z of each period, with 119 as an end mark, so p stops at the period that holds
		// z.
		int[] first={1,3,11,19,37,55,87,119};
		int p=0;
		while(z>=first[p+1]) p++;
		int i=z-first[p];
		// In periods 6 and 7, offsets 2 to 16 are the f-block and go to rows 8 and 9. Example: Z
		// 57 goes to row 8, column 2.
		if(p>=5&&i>=2&&i<17) return new int[]{p+3,i};
		// Example: Z 72 has offset 17, giving column 3. He moves to column 17, and B (offset 2 in
		// period 2) moves to column 12.
		if(p>=5&&i>=17) i-=14;
		else if(p==0&&i==1) i=17;
		else if(p<3&&i>=2) i+=10;
		return new int[]{p,i};
	}
}
