package xzli.jecp.holz;

import java.util.ArrayList;

import xzli.jecp.CrystalStructure;

// The simulation: HOLZ lines in the central disk and the zero-layer reflections of a zone axis.
public class holzCalc {
	public int u=1,v=1,w=1;
	public double kV=200,mrad=10,gmax=4;
	// semi-dynamical corrections: mean inner potential and second-order Bethe correction
	public boolean u0,dyna;
	// rows {h, k, l, n, gx, gy, d, |Ug|}: HOLZ lines (n != 0) and zero-layer reflections (n = 0)
	public ArrayList<double[]> lines=new ArrayList<double[]>(),disks=new ArrayList<double[]>();
	// disk radius, and the wave number K' used for the lines, in 1/Angstrom
	public double radius,K;

	public CrystalStructure defaultCS(){
		CrystalStructure cs=new CrystalStructure(4.0488,4.0488,4.0488,90,90,90,"F");
		cs.setSpGrN(225);
		cs.addAtom("Al",0,0,0,1);
		cs.setBiso(0.5);
		return cs;
	}

	static double dot(double[] p,double[] q){
		return p[0]*q[0]+p[1]*q[1]+p[2]*q[2];
	}

	// p without its part along the unit vector z, scaled to unit length
	static double[] normal(double[] p,double[] z){
		double t=dot(p,z);
		double[] q={p[0]-t*z[0],p[1]-t*z[1],p[2]-t*z[2]};
		double n=Math.sqrt(dot(q,q));
		return new double[]{q[0]/n,q[1]/n,q[2]/n};
	}

	public void calculate(CrystalStructure cs){
		double V=kV*1000,gam=1+kV/511,vc=cs.volume();
		double k=Math.sqrt(V*(1+0.97848e-6*V))/12.2643;
		double[][] A=cs.direct(),B=cs.reciprocal();
		// zone axis r along z'; x' from a* (b* where a* is parallel to r); y' = z' x x'
		double[] r=new double[3];
		for(int i=0;i<3;i++) r[i]=u*A[0][i]+v*A[1][i]+w*A[2][i];
		double rl=Math.sqrt(dot(r,r));
		double[] z={r[0]/rl,r[1]/rl,r[2]/rl};
		double[] x=normal(Math.abs(dot(B[0],z))>(1-1e-9)*Math.sqrt(dot(B[0],B[0]))?B[1]:B[0],z);
		double[] y=CrystalStructure.cross(z,x);

		ArrayList<double[]> holz=new ArrayList<double[]>(),ln=new ArrayList<double[]>(),dk=new ArrayList<double[]>();
		int hm=(int)(gmax*cs.a),km=(int)(gmax*cs.b),lm=(int)(gmax*cs.c);
		for(int h=-hm;h<=hm;h++)
			for(int kk=-km;kk<=km;kk++)
				for(int l=-lm;l<=lm;l++){
					double[] g=new double[3];
					for(int i=0;i<3;i++) g[i]=h*B[0][i]+kk*B[1][i]+l*B[2][i];
					double g2=dot(g,g);
					if(g2==0||g2>gmax*gmax) continue;
					double[] F=cs.F(h,kk,l);
					double f=Math.hypot(F[0],F[1]);
					if(f<=1e-6) continue;
					int n=h*u+kk*v+l*w;
					double[] row={h,kk,l,n,dot(g,x),dot(g,y),0,gam*f/(Math.PI*vc)};
					if(n==0) dk.add(row);
					else holz.add(row);
				}
		double K2=k*k;
		if(u0) K2+=gam*cs.F(0,0,0)[0]/(Math.PI*vc);
		if(dyna) for(double[] d:dk) K2-=d[7]*d[7]/(d[4]*d[4]+d[5]*d[5]);
		// Bragg's condition for the tilt t in the central disk: t.gt/|gt| = d (the beam runs along -r);
		// a row with gt = 0 gives an infinite d and no line
		K=Math.sqrt(K2);
		radius=k*mrad/1000;
		for(double[] row:holz){
			double gz=row[3]/rl,gt=Math.hypot(row[4],row[5]);
			row[6]=(2*K*gz-gt*gt-gz*gz)/(2*gt);
			if(Math.abs(row[6])<radius) ln.add(row);
		}
		lines=ln;
		disks=dk;
	}
}
