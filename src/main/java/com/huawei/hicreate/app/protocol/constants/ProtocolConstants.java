/*
 * Declares three nested constant interfaces, none of which has members.
 */
package com.huawei.hicreate.app.protocol.constants;

public interface ProtocolConstants {
    interface ProtocolNumber {
    }

    interface ProtocolRequest {
    }

    interface ProtocolResponse {
    }
}
