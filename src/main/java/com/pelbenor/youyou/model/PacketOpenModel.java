/*
 * Three public fields: amount as a String, receive_time as an int, and name.
 */
package com.pelbenor.youyou.model;

public class PacketOpenModel {

    public String amount;
    public int receive_time;
    public String name;
}
