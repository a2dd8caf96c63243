/*
 * Defines the event-name strings that callers pass as the event argument of CloudIdClient records.
 * The names form two parallel sets, fetch_ and repair_, each tracing one request from its start
 * through data collection, payload encryption and signing, the network phases and the final
 * outcome. Each value is the snake_case form of its field name with the matching prefix. The
 * fields are static but not final, so any code may assign them and each use reads the current
 * value.
 */
package com.kuaishou.dfp.cloudid.eventlog;

/**
 * Holds only static string fields; nothing here is instantiated or computed.
 */
public class CloudIdKeys {
    /**
     * Has no repair counterpart, like fetchDecisionAction further down.
     */
    static public String userDelay = "user_delay";
    /**
     * fetch_retry and fetch_start mark a new or repeated fetch attempt in the event log.
     */
    static public String fetchRetry = "fetch_retry";
    static public String fetchStart = "fetch_start";
    static public String fetchBeforeSendStub = "fetch_before_send_stub";
    static public String fetchEndStub = "fetch_end_stub";
    /**
     * Collect start and collect finish bracket the per-item collection keys listed between them.
     */
    static public String fetchCollectStart = "fetch_collect_start";

    /**
     * One key per collected item, named by an item number; the same 21 numbers, in the same order,
     * appear in the repair block.
     */
    static public String fetchCollectK64 = "fetch_collect_k64";
    static public String fetchCollectK27 = "fetch_collect_k27";
    static public String fetchCollectK5 = "fetch_collect_k5";
    static public String fetchCollectK46 = "fetch_collect_k46";
    static public String fetchCollectK39 = "fetch_collect_k39";
    static public String fetchCollectK101 = "fetch_collect_k101";
    static public String fetchCollectK102 = "fetch_collect_k102";
    static public String fetchCollectK22 = "fetch_collect_k22";
    static public String fetchCollectK105 = "fetch_collect_k105";
    static public String fetchCollectK31 = "fetch_collect_k31";
    static public String fetchCollectK66 = "fetch_collect_k66";
    static public String fetchCollectK57 = "fetch_collect_k57";
    static public String fetchCollectK68 = "fetch_collect_k68";
    static public String fetchCollectK86 = "fetch_collect_k86";
    static public String fetchCollectK83 = "fetch_collect_k83";
    static public String fetchCollectK93 = "fetch_collect_k93";
    static public String fetchCollectK97 = "fetch_collect_k97";
    static public String fetchCollectK109 = "fetch_collect_k109";
    static public String fetchCollectK110 = "fetch_collect_k110";
    static public String fetchCollectK108 = "fetch_collect_k108";
    static public String fetchCollectK113 = "fetch_collect_k113";

    static public String fetchCollectFinish = "fetch_collect_finish";
    /**
     * Payload preparation keys; encryption and signing each have a failure key next to their
     * progress keys.
     */
    static public String fetchDataOkhttpInit = "fetch_data_okhttp_init";
    static public String fetchDataEncrypt = "fetch_data_encrypt";
    static public String fetchDataEncryptFailed = "fetch_data_encrypt_failed";
    static public String fetchDataPreToSign = "fetch_data_pre_to_sign";
    static public String fetchDataSignEnd = "fetch_data_sign_end";
    static public String fetchDataSignFailed = "fetch_data_sign_failed";


    //回调拿到开始请求
    static public String fetchNetStart = "fetch_net_start";
    /**
     * DNS, connect, TLS, request and response each get a start and an end key, following the
     * phases of an OkHttp call.
     */
    static public String fetchNetDnsStart = "fetch_net_dns_start";
    static public String fetchNetDnsEnd = "fetch_net_dns_end";
    static public String fetchNetConStart = "fetch_net_con_start";
    static public String fetchNetConEnd = "fetch_net_con_end";
    static public String fetchNetTlsStart = "fetch_net_tls_start";
    static public String fetchNetTlsEnd = "fetch_net_tls_end";
    static public String fetchNetReqStart = "fetch_net_req_start";
    static public String fetchNetReqEnd = "fetch_net_req_end";
    static public String fetchNetResStart = "fetch_net_res_start";
    static public String fetchNetResEnd = "fetch_net_res_end";


    /**
     * Outcome keys: one success key followed by several failure kinds.
     */
    static public String fetchNetResSucc = "fetch_net_res_succ";
    //网络失败是否都要写个原因
    static public String fetchNetResNot200 = "fetch_net_res_not_200"; //OUTAGE, OVERTIME,  UNKNOWN_ERROR
    /**
     * Outage, overtime and unknown error are the failure kinds named in the comment on
     * fetchNetResNot200.
     */
    static public String fetchNetResOutage = "fetch_net_res_outage";


    static public String fetchNetResOvertime = "fetch_net_res_overtime";
    /**
     * The only key the shown response handlers record: both DidFetchRequest and DidCorrectRequest
     * log it with the failure message when onFailure gets code -1.
     */
    static public String fetchNetResUnknownError = "fetch_net_res_unknown_error";
    /**
     * Fetch-only key with no repair counterpart.
     */
    static public String fetchDecisionAction = "fetch_decision_action";

    //校验相关
    static public String repairRetry = "repair_retry";
    /**
     * The repair block mirrors the fetch block step for step with the repair_ prefix, without user
     * delay and decision-action keys.
     */
    static public String repairStart = "repair_start";
    static public String repairBeforeSendStub = "repair_before_send_stub";
    static public String repairEndStub = "repair_end_stub";
    static public String repairCollectStart = "repair_collect_start";

    /**
     * Same item numbers as the fetch collection keys.
     */
    static public String repairCollectK64 = "repair_collect_k64";
    static public String repairCollectK27 = "repair_collect_k27";
    static public String repairCollectK5 = "repair_collect_k5";
    static public String repairCollectK46 = "repair_collect_k46";
    static public String repairCollectK39 = "repair_collect_k39";
    static public String repairCollectK101 = "repair_collect_k101";
    static public String repairCollectK102 = "repair_collect_k102";
    static public String repairCollectK22 = "repair_collect_k22";
    static public String repairCollectK105 = "repair_collect_k105";
    static public String repairCollectK31 = "repair_collect_k31";
    static public String repairCollectK66 = "repair_collect_k66";
    static public String repairCollectK57 = "repair_collect_k57";
    static public String repairCollectK68 = "repair_collect_k68";
    static public String repairCollectK86 = "repair_collect_k86";
    static public String repairCollectK83 = "repair_collect_k83";
    static public String repairCollectK93 = "repair_collect_k93";
    static public String repairCollectK97 = "repair_collect_k97";
    static public String repairCollectK109 = "repair_collect_k109";
    static public String repairCollectK110 = "repair_collect_k110";
    static public String repairCollectK108 = "repair_collect_k108";
    static public String repairCollectK113 = "repair_collect_k113";


    static public String repairCollectFinish = "repair_collect_finish";
    /**
     * Payload preparation keys, matching the fetch ones with the same suffix.
     */
    static public String repairDataOkhttpInit = "repair_data_okhttp_init";
    static public String repairDataEncrypt = "repair_data_encrypt";
    static public String repairDataEncryptFailed = "repair_data_encrypt_failed";
    static public String repairDataPreToSign = "repair_data_pre_to_sign";
    static public String repairDataSignEnd = "repair_data_sign_end";
    static public String repairDataSignFailed = "repair_data_sign_failed";
    //回调拿到开始请求
    static public String repairNetStart = "repair_net_start";
    /**
     * Network phase keys, continuing from repairNetStart above.
     */
    static public String repairNetDnsStart = "repair_net_dns_start";
    static public String repairNetDnsEnd = "repair_net_dns_end";
    static public String repairNetConStart = "repair_net_con_start";
    static public String repairNetConEnd = "repair_net_con_end";
    static public String repairNetTlsStart = "repair_net_tls_start";
    static public String repairNetTlsEnd = "repair_net_tls_end";
    static public String repairNetReqStart = "repair_net_req_start";
    static public String repairNetReqEnd = "repair_net_req_end";
    static public String repairNetResStart = "repair_net_res_start";
    static public String repairNetResEnd = "repair_net_res_end";
    static public String repairNetResSucc = "repair_net_res_succ";
    //网络失败是否都要写个原因
    static public String repairNetResNot200 = "repair_net_res_not_200"; //OUTAGE, OVERTIME, "UNKNOWN_ERROR"
    static public String repairNetResOutage = "repair_net_res_outage";
    static public String repairNetResOvertime = "repair_net_res_overtime";
    /**
     * DidCorrectRequest logs fetchNetResUnknownError into the repair queue rather than this key,
     * so a search of repair records for unknown errors has to match the fetch name.
     */
    static public String repairNetResUnknownError = "repair_net_res_unknown_error";
}
