/*
 * Holds six mail port numbers nested in EmailSettings under portcnf: POP3, IMAP and their SSL
 * variants for incoming mail, and SMTP and SMTP over SSL for outgoing mail. Each is a plain int
 * mapped to a short JSON key and a longer stored name. There is no JsonInclude rule and no range
 * check, so every port is always written and an unset one reads 0.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class EmailPortConfigurationsSettings 
{
	
	//Incoming email configuration
	
	 	 @JsonProperty(value = "pop3")
	     @Field("incomingMailPortPop3")
		 private int pop3;
	     
	 	 @JsonProperty(value = "imap")
	     @Field("incomingMailPortImap")
		 private int imap;
	     
	 	 @JsonProperty(value = "pop3ssl")
	     @Field("incomingMailSslPortPop3")                               
		 private int pop3ssl;
	     
	 	 @JsonProperty(value = "imapssl")
	     @Field("incomingMailSslPortImap")
		 private int imapssl;
	 	 
	    //Outgoing email configuration
	     
	 	 @JsonProperty(value = "smtp")
	     @Field("outgoingMailSmtpPort")                   
		 private int smtp;
	     
	 	 @JsonProperty(value = "smtpssl")
	     @Field("outgoingMailSmtpPortSsl")
		 private int smtpssl;
	 	 
	/**
	 * Accessors return and store the raw int, so any value, including 0 or a negative number,
	 * passes through unchanged.
	 */
	public int getPop3() {
		return pop3;
	}
	public void setPop3(int pop3) {
		this.pop3 = pop3;
	}
	public int getImap() {
		return imap;
	}
	public void setImap(int imap) {
		this.imap = imap;
	}
	public int getPop3ssl() {
		return pop3ssl;
	}
	public void setPop3ssl(int pop3ssl) {
		this.pop3ssl = pop3ssl;
	}
	public int getImapssl() {
		return imapssl;
	}
	public void setImapssl(int imapssl) {
		this.imapssl = imapssl;
	}
	public int getSmtp() {
		return smtp;
	}
	public void setSmtp(int smtp) {
		this.smtp = smtp;
	}
	public int getSmtpssl() {
		return smtpssl;
	}
	public void setSmtpssl(int smtpssl) {
		this.smtpssl = smtpssl;
	}
	
	
	}
