package common.system.mod4.reports;

import com.google.protobuf.GeneratedMessageV3;

import pubsub.PubSubTopic;

/**
 * Holder of data send with the report.
 * It contains reference to the generated report.
 */
public class ReportSendingData {
	private ReportInput mReportInput;
	private GeneratedMessageV3 mReport;
	private PubSubTopic mTopic;
	
	public ReportSendingData(ReportInput mReportInput, GeneratedMessageV3 mReport, PubSubTopic mTopic) {
		this.mReportInput = mReportInput;
		this.mReport = mReport;
		this.mTopic = mTopic;
	}

	public ReportInput getReportInput() {
		return mReportInput;
	}

	public GeneratedMessageV3 getReport() {
		return mReport;
	}

	public PubSubTopic getTopic() {
		return mTopic;
	}
}
