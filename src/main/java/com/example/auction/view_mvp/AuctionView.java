/*
 * Receives the outcome of alreadyNetworkEntrust as a single boolean.
 */
package com.example.auction.view_mvp;

public interface AuctionView {

    void alreadyNetworkEntrust(boolean isOk);
}
