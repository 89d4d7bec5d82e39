package token

class TokenCache
