/*
 * Implements the checks by lookups on Flow and Task: a name is valid, or a task belongs, exactly
 * when the lookup returns a defined result.
 */
package com.quamevex.prismdomain.domainlogic

import com.iteration3.smile.flow.Flow
import com.iteration3.smile.flow.Task

class GenericDomainLogicCode extends GenericDomainLogic {
  override def isValidFqFlowName(fqFlowName: String): Boolean = {    
    Flow.findFlow(fqFlowName).isDefined
  }
  
  override def doesTaskBelongToFlow(fqFlowName: String, taskName: String): Boolean = {
    // The flow name and task name are passed to a single lookup together.
    Task.findTask(fqFlowName, taskName).isDefined
  }
}
