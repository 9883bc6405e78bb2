package cn.privenex.sdk.exception;

/**
 * 广告缺少所需素材
 */
public class NoSuchMaterialException extends Exception {

    public NoSuchMaterialException(Class<?> materialClass) {
        // Only the simple class name goes into the message; a null class throws
        // NullPointerException here.
        super("No such material: " + materialClass.getSimpleName());
    }
}
