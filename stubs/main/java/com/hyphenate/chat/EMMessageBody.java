// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMMessageBody: base of all message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
