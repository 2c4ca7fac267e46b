/*
 * Implements Serializable, so its two String fields can travel through Java serialization.
 */
package com.pelbenor.youyou.model;

import java.io.Serializable;

public class PacketSuccessModel implements Serializable{

    public String id;
    public String desc;

}
