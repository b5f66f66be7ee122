/*
 * Wraps an array of Token objects; the getter returns the stored array itself, and it may be null
 * or empty.
 */
package com.valravel.tpc_sdk.model;

public class TokenDetails{
    private Token[] tokenList;

	public Token[] getTokenList() {
		return tokenList;
	}

	public void setTokenList(Token[] tokenList) {
		this.tokenList = tokenList;
	} 
}
