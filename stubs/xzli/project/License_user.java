// Stand-in for the maker's licence check, which is not part of this project: it always refuses,
// so the program runs in demo mode. No key, setting or date changes that.
package xzli.project;

public class License_user {
	public License_user(String keyFile){
	}

	public boolean IsValidLicense(long id){
		return false;
	}
}
