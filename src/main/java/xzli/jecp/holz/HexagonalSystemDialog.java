/*
 * Converts hexagonal indices between three-index and four-index notation when OK is pressed. Three
 * integers are read both as a direction [u v w], which becomes [U V T W], and as a plane (h k l),
 * which becomes (h k i l). Four integers with T = -(U+V) go the other way. A token that is not an
 * integer, or the wrong count, ends in an exception that the dialog base shows as a message.
 */
package xzli.jecp.holz;

import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTextField;

// Three-index and four-index (Miller-Bravais) directions and planes of the hexagonal system.
public class HexagonalSystemDialog extends holzDialog {
	JTextField indices=new JTextField("1 0 0",10);
	JLabel direction=new JLabel(),plane=new JLabel();

	public HexagonalSystemDialog(holzGUI gui){
		super(gui,"Index in hexagonal system",false);
		field("u v w  or  U V T W",indices);
		field("Direction",direction);
		field("Plane",plane);
	}

	void apply(){
		StringTokenizer stk=new StringTokenizer(indices.getText());
		int[] i=new int[stk.countTokens()];
		for(int j=0;j<i.length;j++) i[j]=Integer.parseInt(stk.nextToken());
		if(i.length==3){
			// Example: 1 0 0 gives 2 -1 -1 0, and the fourth index 3w = 0 does not change the
			// divisor, so the text is [2 -1 -1 0].
			direction.setText(reduce(2*i[0]-i[1],2*i[1]-i[0],-(i[0]+i[1]),3*i[2]));
			plane.setText("("+i[0]+" "+i[1]+" "+-(i[0]+i[1])+" "+i[2]+")");
		}else if(i.length==4&&i[2]==-(i[0]+i[1])){
			// Example: 2 -1 -1 0 gives 3 0 0, which reduces to [1 0 0].
			direction.setText(reduce(i[0]-i[2],i[1]-i[2],i[3]));
			plane.setText("("+i[0]+" "+i[1]+" "+i[3]+")");
		}else throw new IllegalArgumentException("three integers u v w, or four U V T W with T = -(U+V)");
	}

	// the direction divided by the common divisor of its indices
	static String reduce(int... i){
		// The divisor starts at 0 because gcd(0, x) is x. For all-zero indices it stays 0, and
		// Math.max keeps the division defined.
		int d=0;
		for(int x:i) d=gcd(d,Math.abs(x));
		String s="";
		for(int x:i) s+=" "+x/Math.max(d,1);
		return "["+s.trim()+"]";
	}

	static int gcd(int a,int b){
		return b==0?a:gcd(b,a%b);
	}
}
