/*
 * Guice module that keeps the inherited GenericDomainLogic binding and points the flow, user and
 * app connector interfaces all at GompaResourceGatewayCode.
 */
package com.quamevex.prismdomain

import com.quamevex.prismdomain.domainlogic.GompaResourceGatewayCode
import com.quamevex.resourceconnector.domainlogic.AppConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.FlowConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.UserConnectorDomainLogic

class DevPrismDomainBinder extends AbstractPrismDomainBinder {

  override def configure(): Unit = {
    // Binds GenericDomainLogic, so binding it again here would make Guice reject the module as a
    // duplicate binding.
    super.configure()

    // Same three bindings as PrismDomainBinder; keep the two binders in step.
    bind(classOf[FlowConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])

    bind(classOf[UserConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])

    bind(classOf[AppConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])
  }
}
