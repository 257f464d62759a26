package qs921.deepsea.register;

/**
 * 注册结果回调：注册页面实现，RegisterLogic 的请求回调调用
 */
public interface RegisterListener {

    /**
     * 获取验证码的结果
     */
    void GetCodeSuccess(int type);

    /**
     * 验证码校验的结果，data 为服务器返回的数据（含 token）
     */
    void VerifySuccess(int code, String data);

    /**
     * 注册请求的结果码，0 为成功
     */
    void RequestResult(int code);
}
