// Stand-in for the aggregator SDK's missing order listener; PayAgent calls none of it.
package com.ec.union.ecu.spg.intface;

public interface IMissingRewardResultListener {
}
