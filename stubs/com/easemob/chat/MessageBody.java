// Stands in for the Easemob chat SDK (in-memory, no server): the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
