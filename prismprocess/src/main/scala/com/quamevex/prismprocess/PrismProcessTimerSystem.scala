/*
 * Declares a TimerSystem subclass that only passes the name "PrismProcess" to its constructor.
 */
package com.quamevex.prismprocess

import com.iteration3.smile.temporal._
import scala.concurrent.duration._

class PrismProcessTimerSystem extends TimerSystem("PrismProcess")
