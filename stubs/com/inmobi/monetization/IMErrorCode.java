// Stand-in for the InMobi SDK's error codes, not SDK code.
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
