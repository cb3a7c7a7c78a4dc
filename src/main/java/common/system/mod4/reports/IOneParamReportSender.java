/*
 * Defines a sender that turns one job input into a protobuf report, with a default variant run
 * under monitoring.
 */
package common.system.mod4.reports;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.handler.CloudJobData;

public interface IOneParamReportSender<I extends CloudJobData, O extends GeneratedMessageV3> {
    O send(I reportInput);

    default O sendAsMonitoring(I reportInput) {
        reportInput.monitoringOn();
        O send = send(reportInput);
        // Monitoring is switched off only when send returns normally, so an exception leaves it
        // on.
        reportInput.monitoringOff();
        return send;
    }
}
