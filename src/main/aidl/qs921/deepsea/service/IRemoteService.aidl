package qs921.deepsea.service;

interface IRemoteService {
    void initService(String packageName, String userSerial, String appId, String channelId,
            String gameId, String promoteId, String version, String key);
}
