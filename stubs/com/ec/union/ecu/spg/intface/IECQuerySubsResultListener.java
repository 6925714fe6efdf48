// Stand-in for the aggregator SDK's subscription query listener; PayAgent calls none of it.
package com.ec.union.ecu.spg.intface;

public interface IECQuerySubsResultListener {
}
