package xzli.jecp;

import java.util.ArrayList;

public class CrystalStructure {
	public double a,b,c,alpha,beta,gamma,biso;
	public String type;
	public int spgrN=1;
	// the atoms of one lattice point's motif: symbol, and {x, y, z, occupancy, Z}
	public ArrayList<String> symbols=new ArrayList<String>();
	public ArrayList<double[]> sites=new ArrayList<double[]>();
	static final double a0=0.529177;

	public CrystalStructure(double a,double b,double c,double alpha,double beta,double gamma,String type){
		this.a=a;this.b=b;this.c=c;
		this.alpha=alpha;this.beta=beta;this.gamma=gamma;
		this.type=type;
	}

	public void setSpGrN(int n){
		spgrN=n;
	}

	public void setBiso(double b){
		biso=b;
	}

	public void addAtom(String symbol,double x,double y,double z,double occ){
		symbols.add(symbol);
		sites.add(new double[]{x,y,z,occ,new PeriodicTable().getZ(symbol)});
	}

	// the same atoms, space group and Biso in another cell
	public CrystalStructure copy(double a,double b,double c,double alpha,double beta,double gamma){
		CrystalStructure cs=new CrystalStructure(a,b,c,alpha,beta,gamma,type);
		cs.spgrN=spgrN;
		cs.biso=biso;
		cs.symbols.addAll(symbols);
		cs.sites.addAll(sites);
		return cs;
	}

	// Cartesian direct basis, rows a, b, c in Angstrom: a along x, b in the xy plane
	public double[][] direct(){
		double ca=Math.cos(Math.toRadians(alpha)),cb=Math.cos(Math.toRadians(beta));
		double cg=Math.cos(Math.toRadians(gamma)),sg=Math.sin(Math.toRadians(gamma));
		double cy=(ca-cb*cg)/sg;
		return new double[][]{{a,0,0},{b*cg,b*sg,0},{c*cb,c*cy,c*Math.sqrt(1-cb*cb-cy*cy)}};
	}

	public double volume(){
		double[][] d=direct();
		return d[0][0]*d[1][1]*d[2][2];
	}

	// reciprocal basis a* = b x c / V (no 2 pi), rows a*, b*, c*
	public double[][] reciprocal(){
		double[][] d=direct(),r=new double[3][];
		double v=volume();
		for(int i=0;i<3;i++){
			r[i]=cross(d[(i+1)%3],d[(i+2)%3]);
			for(int j=0;j<3;j++) r[i][j]/=v;
		}
		return r;
	}

	public static double[] cross(double[] p,double[] q){
		return new double[]{p[1]*q[2]-p[2]*q[1],p[2]*q[0]-p[0]*q[2],p[0]*q[1]-p[1]*q[0]};
	}

	// lattice point translations of the lattice letter
	double[][] centring(){
		switch(type){
		case "I": return new double[][]{{0,0,0},{.5,.5,.5}};
		case "F": return new double[][]{{0,0,0},{0,.5,.5},{.5,0,.5},{.5,.5,0}};
		case "A": return new double[][]{{0,0,0},{0,.5,.5}};
		case "B": return new double[][]{{0,0,0},{.5,0,.5}};
		case "C": return new double[][]{{0,0,0},{.5,.5,0}};
		case "R": return new double[][]{{0,0,0},{2/3.,1/3.,1/3.},{1/3.,2/3.,2/3.}};
		}
		return new double[][]{{0,0,0}};
	}

	// electron structure factor F(hkl) in Angstrom, {re, im}, with screened-Coulomb (Wentzel)
	// scattering factors and the Debye-Waller factor of Biso
	public double[] F(int h,int k,int l){
		double[][] r=reciprocal();
		double g2=0,re=0,im=0;
		for(int i=0;i<3;i++){
			double g=h*r[0][i]+k*r[1][i]+l*r[2][i];
			g2+=g*g;
		}
		for(double[] t:centring())
			for(double[] s:sites){
				double R=0.885*a0/Math.cbrt(s[4]);
				double f=s[3]*2*s[4]/(a0*(4*Math.PI*Math.PI*g2+1/(R*R)))*Math.exp(-biso*g2/4);
				double p=2*Math.PI*(h*(s[0]+t[0])+k*(s[1]+t[1])+l*(s[2]+t[2]));
				re+=f*Math.cos(p);
				im+=f*Math.sin(p);
			}
		return new double[]{re,im};
	}
}
