/*
 * Log report categories, each tied to a config tag string. LogUploadTask looks for the AppCrash
 * and UI tags in file names to decide how a 404 reply is handled.
 */
package app.monitor;

/**
 * 日志类型定义。
 */
public enum ReportCategory {
    Netwrok("cfg1"),
    UI("cfg2"),
    Push("cfg3"),
    Lbs("cfg4"),
    AppError("cfg5"),
    AppCrash("cfg6"),
    LuaError("cfg7"),
    ServerDataError("cfg8"),
    NetPerformance("cfg9"),
    UIPerformance("cfg10"),
    LuaPerformance("cfg11"),
    ExcutePerFormance("cfg12"),
    PayExit("cfg13");
    
    private String configTag;

    public String getConfigTag() {
        return this.configTag;
    }

    private ReportCategory(String configTag) {
        this.configTag = configTag;
    }
}
