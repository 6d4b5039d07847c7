// Stand-in for the Bmob Android SDK (cn.bmob.v3): an error of the local table store, with Bmob's code
// (101 not found / wrong login, 105 reserved field, 202 username taken, 9006 no objectId, 9015 other).
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
