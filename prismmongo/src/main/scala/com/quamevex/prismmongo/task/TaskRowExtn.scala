/*
 * Derives flowName as the last "::" segment of fqFlowName, so "a::b" gives "b".
 */
package com.quamevex.prismmongo.task

trait TaskRowExtn extends TaskRowExtnTrait {
    self: TaskRow =>

    import self._

    lazy override val flowName: String = fqFlowName.split("::").last
}
