// Stand-in for the station framework's basic driver received message (com.tridium.basicdriver.message.ReceivedMessage): only what this module calls.
package com.tridium.basicdriver.message;

/** A message the comm's receiver assembled from the line. */
public abstract class ReceivedMessage extends Message
{
}
