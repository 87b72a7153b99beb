/*
 * Carries a team code, a flow name, a task name in two forms and an integer count, and converts
 * them to and from a plain JavaScript object whose keys equal the field names. The companion
 * exposes implicit ToJs and FromJs instances that just call toJson and fromJson, so both
 * directions use the same keys.
 */
package solbenor.com.quamevex.workerdata.data

import scala.scalajs.js
import com.iteration3.solbenor._

/**
 * Fields are exported with JSExport on the field itself, which makes them readable from JavaScript
 * by name.
 */
case class FqTaskName (
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) teamCode:String,
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) fqFlowName:String,
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) fqTaskName:String,
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) taskName:String,
        @(scala.scalajs.js.annotation.JSExport @scala.annotation.meta.field) count : Int
        ) {

    /**
     * Copies the four strings and the count into a new literal; count is an Int, so it is stored
     * as a JS number, for example 3 stays 3.
     */
    def toJson : js.Dynamic = {
        val ret = js.Dynamic.literal()
        ret.updateDynamic("teamCode")(teamCode)
        ret.updateDynamic("fqFlowName")(fqFlowName)
        ret.updateDynamic("fqTaskName")(fqTaskName)
        ret.updateDynamic("taskName")(taskName)
        ret.updateDynamic("count")(count)
        ret
    }

    /**
     * Only the String fields get a null check, because count is a primitive Int and cannot be
     * null.
     */
    override def toString() : String = {
        "FqTaskName(" +
            (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
            (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + "," +
            (if (fqTaskName == null) "fqTaskName=null" else "fqTaskName=" + fqTaskName.toString) + "," +
            (if (taskName == null) "taskName=null" else "taskName=" + taskName.toString) + "," +
            ("count=" + count.toString) +
            ")"
    }
}
object FqTaskName {

    implicit val toJs = new ToJs[FqTaskName] {
        def toJs(t: FqTaskName) = {
            t.toJson
        }
    }

    implicit val fromJs = new FromJs[FqTaskName] {
        def fromJs(js : scala.scalajs.js.Dynamic) : FqTaskName = {
            fromJson(js)
        }
    }

    /**
     * Casts each key to its Scala type; count is read with asInstanceOf[Int], so the stored value
     * is expected to be an integral number.
     */
    def fromJson(json: js.Dynamic) : FqTaskName = {
        FqTaskName(
            teamCode = json.selectDynamic("teamCode").asInstanceOf[String],
            fqFlowName = json.selectDynamic("fqFlowName").asInstanceOf[String],
            fqTaskName = json.selectDynamic("fqTaskName").asInstanceOf[String],
            taskName = json.selectDynamic("taskName").asInstanceOf[String],
            count = json.selectDynamic("count").asInstanceOf[Int])
    }

}
