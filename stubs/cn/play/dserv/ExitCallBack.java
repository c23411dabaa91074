// Stand-in for the EGame exit screen's callback.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
