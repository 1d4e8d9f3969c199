/*
 * Builds and shows the dialog at once. The Show button or Enter in the number field calls
 * showSettings, which checks for a number from 1 to 230 and lists the symbols that settings()
 * builds. settings() rearranges the positions of a symbol and renames its axis letters in each of
 * six settings.
 */
package xzli.jecp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import xzli.project.spgrDialog;

// A space group's symbols in the six axis settings of ITA table 4.3.2.1 (numbers 3 to 74).
public class itaDialog extends JDialog {
	/**
	 * Labels of the six settings, in the same order as index k in settings().
	 */
	static final String[] names={"abc","ba-c","cab","-cba","bca","a-cb"};
	public JTextField number=new JTextField(5);
	public JTextArea list=new JTextArea(7,24);

	public itaDialog(JFrame owner){
		super(owner,"Non-conventional setting");
		JPanel top=new JPanel();
		top.add(new JLabel("Space group number"));
		top.add(number);
		JButton show=new JButton("Show");
		top.add(show);
		ActionListener listener=new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showSettings();
			}
		};
		show.addActionListener(listener);
		number.addActionListener(listener);
		add(top,BorderLayout.NORTH);
		list.setEditable(false);
		add(list);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	void showSettings(){
		try{
			int n=Integer.parseInt(number.getText().trim());
			// An out-of-range number takes the same path as unreadable text, so both show the same
			// message.
			if(n<1||n>230) throw new NumberFormatException();
			String[] s=settings(n);
			String text="";
			// A lone symbol is printed without a setting label.
			for(int i=0;i<s.length;i++) text+=(s.length>1?names[i]+"\t":"")+s[i]+"\n";
			list.setText(text);
		}catch(NumberFormatException e){
			JOptionPane.showMessageDialog(this,"Please enter a space group number from 1 to 230","Non-conventional setting",JOptionPane.ERROR_MESSAGE);
		}
	}

	// the symbols of space group n in the six settings; one symbol outside 3 to 74
	static String[] settings(int n){
		// The table is zero-based. Its parts are separated by spaces: the lattice letter, then the
		// position symbols.
		String sym=spgrDialog.symbols[n-1];
		if(n<3||n>74) return new String[]{sym};
		String[] p=sym.split(" ");
		// Short monoclinic symbols are padded to three positions. Example: "P 21/c" becomes P, 1,
		// 21/c, 1.
		if(p.length==2) p=new String[]{p[0],"1",p[1],"1"};
		// positions in the order 123, 213, 312, 321, 231, 132, and old axes a, b, c renamed
		String[] order={"123","213","312","321","231","132"},axes={"abc","bac","bca","cba","cab","acb"};
		String[] out=new String[6];
		for(int k=0;k<6;k++){
			String s=p[0];
			// The digits pick p[1] to p[3]. Example: order "312" builds p[0] p[3] p[1] p[2], so "P
			// 1 21/c 1" becomes "P 1 1 21/c".
			for(int j=0;j<3;j++) s+=" "+p[order[k].charAt(j)-'0'];
			String t="";
			for(char ch:s.toCharArray()){
				int i="abcABC".indexOf(ch);
				// Lower-case and upper-case a, b, c are renamed by the same map, and every other
				// character passes through. Example: with "bca", "P 1 1 21/c" becomes "P 1 1 21/a"
				// and lattice C becomes A.
				t+=i<0?ch:i<3?axes[k].charAt(i):Character.toUpperCase(axes[k].charAt(i-3));
			}
			out[k]=t;
		}
		return out;
	}
}
