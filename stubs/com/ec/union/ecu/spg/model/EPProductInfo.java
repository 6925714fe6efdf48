// Stand-in for the aggregator SDK's product model; PayAgent reads none of it.
package com.ec.union.ecu.spg.model;

public class EPProductInfo {
}
