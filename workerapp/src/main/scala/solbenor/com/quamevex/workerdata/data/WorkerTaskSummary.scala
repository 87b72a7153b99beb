/*
 * Holds three task counts for a worker and turns them into plain JavaScript objects and back, so
 * Scala.js code can pass them across the JS boundary. toJson writes the same three keys that
 * fromJson reads, and the implicit ToJs and FromJs instances just delegate to those two methods.
 */
package solbenor.com.quamevex.workerdata.data

import com.iteration3.solbenor.{FromJs, ToJs}

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport

case class WorkerTaskSummary(
                         @(JSExport @field) val startedCount: Int,
                         @(JSExport @field) val allocatedCount: Int,
                         @(JSExport @field) val completedCount: Int) {

  def toJson: js.Dynamic = {
    var ret = js.Dynamic.literal()
    ret.startedCount = startedCount
    ret.allocatedCount = allocatedCount
    ret.completedCount = completedCount
    ret
  }

  /**
   * Names each field, so counts 2, 5, 1 print as
   * WorkerTaskSummary(startedCount=2,allocatedCount=5,completedCount=1) rather than the bare
   * WorkerTaskSummary(2,5,1).
   */
  override def toString(): String = {
    "WorkerTaskSummary(" +
      ("startedCount=" + startedCount.toString) + "," +
      ("allocatedCount=" + allocatedCount.toString) + "," +
      ("completedCount=" + completedCount.toString) + ")"
  }
}


object WorkerTaskSummary {

  implicit val toJs = new ToJs[WorkerTaskSummary] {
    def toJs(t: WorkerTaskSummary): js.Dynamic = {
      t.toJson
    }
  }

  implicit val fromJs = new FromJs[WorkerTaskSummary] {
    def fromJs(json: js.Dynamic): WorkerTaskSummary = fromJson(json)
  }

  /**
   * The key names mirror those written by toJson, so a round trip through both gives an equal
   * summary.
   */
  def fromJson(json: js.Dynamic): WorkerTaskSummary = {

    new WorkerTaskSummary(
      startedCount = json.startedCount.asInstanceOf[Int],
      allocatedCount = json.allocatedCount.asInstanceOf[Int],
      completedCount = json.completedCount.asInstanceOf[Int]
    )
  }
}
