/*
 * Converts between atomic numbers 1 to 118 and element symbols, using each symbol's position in
 * one space-separated list.
 */
package xzli.jecp;

public class PeriodicTable {
	static final String[] symbols=("H He Li Be B C N O F Ne Na Mg Al Si P S Cl Ar K Ca Sc Ti V Cr Mn Fe Co Ni Cu Zn"
		+" Ga Ge As Se Br Kr Rb Sr Y Zr Nb Mo Tc Ru Rh Pd Ag Cd In Sn Sb Te I Xe Cs Ba La Ce Pr Nd Pm Sm Eu Gd"
		+" Tb Dy Ho Er Tm Yb Lu Hf Ta W Re Os Ir Pt Au Hg Tl Pb Bi Po At Rn Fr Ra Ac Th Pa U Np Pu Am Cm Bk Cf"
		+" Es Fm Md No Lr Rf Db Sg Bh Hs Mt Ds Rg Cn Nh Fl Mc Lv Ts Og").split(" ");

	/**
	 * z must lie from 1 to 118, because the array is indexed from zero.
	 */
	public String getSymbol(int z){
		return symbols[z-1];
	}

	// 0 for a symbol that is not an element
	public int getZ(String symbol){
		// The match is case-sensitive, so "al" is not found and gives 0.
		for(int i=0;i<symbols.length;i++)
			if(symbols[i].equals(symbol)) return i+1;
		return 0;
	}
}
